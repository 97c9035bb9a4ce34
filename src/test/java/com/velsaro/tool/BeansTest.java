/*
 * Exercises the bean, collection, object, expiring-map and atomic helpers on small nested beans
 * declared below, checking results with JUnit 5 assertions. Most tests build fresh inputs, but a
 * few touch shared state. groupAndSum resets the static Row.SHARED and checks that grouping leaves
 * it alone. updateAnnotations changes the Label values read back from the Labelled class itself,
 * not from one object. The expiry tests note the time after their last put and wait with waitPast
 * until the clock has passed each deadline before checking which entries remain.
 */
package com.velsaro.tool;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonParser;
import com.velsaro.tool.annotation.bean.BeanCopyField;
import com.velsaro.tool.annotation.bean.BeanCopyFieldObject;
import com.velsaro.tool.annotation.bean.ListGroupNotSumField;
import com.velsaro.tool.bean.dto.AnnotationDTO;
import com.velsaro.tool.bean.dto.ListSortDTO;
import com.velsaro.tool.bean.dto.SaveUpdateDTO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.AtomicUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.ConcurrentExpiryMap;
import com.velsaro.tool.utils.ExpiryMap;
import com.velsaro.tool.utils.IterableUtils;
import com.velsaro.tool.utils.ObjectUtils;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.junit.jupiter.api.Test;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Beans, collections, expiring maps, atomics
 */
class BeansTest {

    // ---- beans used by the tests ----

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Src implements Serializable {
        /**
         * Src has Lombok accessors, equals and both constructors, and is the common source bean;
         * copies of it are compared with equals.
         */
        private String code;
        private Integer n;
        private String memo;
    }

    /**
     * Tgt gets code and n by matching names. alias is expected to take Src.code through the
     * fieldName in its annotation. skipped carries isCopy = false, which the copy test expects to
     * leave untouched.
     */
    @Data
    public static class Tgt {
        private String code;
        private Integer n;
        @BeanCopyField(@BeanCopyFieldObject(value = "Src", fieldName = "code"))
        private String alias;
        @BeanCopyField(@BeanCopyFieldObject("Src"))
        private String memo;
        @BeanCopyField(@BeanCopyFieldObject(value = "Src", isCopy = false))
        private Integer skipped;
    }

    /**
     * SrcChild adds a private id with no accessor and a default of 7, so only reflection can copy
     * or read it.
     */
    public static class SrcChild extends Src {
        private Long id = 7L;
    }

    /**
     * TgtChild receives that id; the copy test reads it back through BeanUtils.getFieldValue.
     */
    public static class TgtChild extends Tgt {
        private Long id;
    }

    public static class Inner {
        private String innerName;
    }

    /**
     * Outer has two fields of type Inner, so a search for innerName by name must look past a null
     * inner to reach other.
     */
    public static class Outer {
        private String title;
        private Inner inner;
        private Inner other;
    }

    /**
     * Node refers to its own type; the reflection test uses it to check that field expansion stops
     * rather than recursing.
     */
    public static class Node {
        private String label;
        private Node next;
    }

    /**
     * Top adds nothing, so Leaf inherits Outer's fields from two levels up.
     */
    public static class Top extends Outer {
    }

    public static class Leaf extends Top {
        private String leafName;
    }

    /**
     * Each constant carries a code, "r" or "b", which sorting by "color.code" compares instead of
     * the constant names.
     */
    public enum Color {
        RED("r"), BLUE("b");
        private final String code;

        Color(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    @Data
    @AllArgsConstructor
    public static class Person {
        private String name;
        private Integer age;
        private Double score;
        private Float weight;
        private Color color;
    }

    /**
     * Pet has no getters, unlike Person, and the cross-class sort test mixes the two on the same
     * property path.
     */
    @AllArgsConstructor
    public static class Pet {
        private String name;
        private Color color;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Row {
        /**
         * SHARED is public, static and mutable; groupAndSum checks that grouping never sums it.
         */
        public static int SHARED = 1;
        private Long id;
        private String name;
        private Integer year;
        private Integer n;
        @ListGroupNotSumField
        private Integer rank;
    }

    /**
     * Odd mixes a Short, a Class and a String, with no getters and no equals; the reflection and
     * object tests use it to check fields of JDK types.
     */
    public static class Odd {
        private Short small = 1;
        private Class<?> type = Odd.class;
        private String name;

        Odd(String name) {
            this.name = name;
        }
    }

    /**
     * RUNTIME retention is required for reflection to see Label at all.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Label {
        String value();
    }

    @Label("class")
    public static class Labelled {
        @Label("a")
        private String a;
        @Label("b")
        private String b;
    }

    /**
     * Polls every 5 ms until the clock is strictly past time, so it returns no earlier than time +
     * 1 ms.
     */
    private static void waitPast(long time) throws InterruptedException {
        while (System.currentTimeMillis() <= time) {
            Thread.sleep(5);
        }
    }

    /**
     * Exposes only Iterable, hiding the List and Collection types from the code under test. Each
     * iterator() call asks the list for a new iterator, so the result can be walked many times.
     */
    private static <T> Iterable<T> plain(List<T> list) {
        return list::iterator;
    }

    // ---- copy fields ----

    @Test
    void copyProperties() {
        Src src = new Src("C", 5, "m");
        // The class overload builds a new Tgt. The asserts that follow check matches by name, then
        // the annotated alias and memo.
        Tgt tgt = BeanUtils.copyProperties(src, Tgt.class);
        assertEquals("C", tgt.getCode());
        assertEquals(5, tgt.getN());
        // @BeanCopyFieldObject names the source field; a blank fieldName means the same name
        assertEquals("C", tgt.getAlias());
        assertEquals("m", tgt.getMemo());

        Map<String, Object> other = new HashMap<>();
        other.put("n", 9);
        Tgt tgt2 = new Tgt();
        // Passing the map other is expected to replace the copied n, 5, with 9, while code still
        // comes from src.
        BeanUtils.copyProperties(src, tgt2, true, other);
        assertEquals(9, tgt2.getN());
        assertEquals("C", tgt2.getCode());

        Tgt keep = new Tgt();
        keep.setN(3);
        keep.setSkipped(4);
        // With false, null source values are expected to leave the target alone. n keeps 3, and
        // skipped keeps 4 because its annotation turns copying off.
        BeanUtils.copyProperties(new Src("D", null, null), keep, false);
        assertEquals(3, keep.getN());
        assertEquals(4, keep.getSkipped());
        // The short overload copies nulls as well, so the null n now overwrites 3.
        BeanUtils.copyProperties(new Src("D", null, null), keep);
        assertNull(keep.getN());

        SrcChild child = new SrcChild();
        child.setCode("K");
        // copyPropertiesAll is expected to reach superclass fields and the private id, taking 7
        // from SrcChild and 9 for n from the map.
        TgtChild all = BeanUtils.copyPropertiesAll(child, TgtChild.class, other);
        assertEquals("K", all.getCode());
        assertEquals(9, all.getN());
        assertEquals(7L, BeanUtils.getFieldValue(all, "id"));
        // A null source gives null rather than an empty Tgt.
        assertNull(BeanUtils.copyPropertiesAll(null, Tgt.class));
    }

    // ---- reflection look-ups ----

    @Test
    void reflectionLookups() {
        // getField searches superclasses: code is declared on Src, even though it is asked for on
        // SrcChild.
        assertEquals(Src.class, BeanUtils.getField(SrcChild.class, "code").getDeclaringClass());
        assertNull(BeanUtils.getField(Src.class, "none"));
        // Names that match no field are dropped, so two names give one field.
        assertEquals(1, BeanUtils.getFields(Src.class, "code", "none").size());
        assertTrue(BeanUtils.contains(BeanUtils.getFields(SrcChild.class), "id", "code"));
        // Field order follows the order of declaration in the class.
        assertEquals(Arrays.asList("code", "n", "memo"), BeanUtils.fieldsToList(Src.class));
        // The list argument names fields to leave out.
        assertEquals(Arrays.asList("code", "memo"), BeanUtils.fieldsToList(Src.class, Collections.singletonList("n")));
        assertArrayEquals(new String[]{"code", "n", "memo"}, BeanUtils.fieldsToArray(Src.class));

        Src src = new Src("C", 5, null);
        assertEquals("C", BeanUtils.getFieldValue(src, "code"));
        // The value comes before the Field in setFieldValue, whereas getFieldValue takes a name.
        BeanUtils.setFieldValue(src, "X", BeanUtils.getField(Src.class, "memo"));
        assertEquals("X", src.getMemo());

        // nested fields: a field of a field's type, also declared two superclasses up
        Outer outer = new Outer();
        outer.other = new Inner();
        outer.other.innerName = "in";
        // getAllField also searches inside fields of bean types, finding innerName on Inner
        // through Outer's Inner-typed fields.
        Field innerName = BeanUtils.getAllField(Outer.class, "innerName");
        assertEquals(Inner.class, innerName.getDeclaringClass());
        // Leaf inherits those Inner fields from two superclasses up.
        assertNotNull(BeanUtils.getAllField(Leaf.class, "innerName"));
        // With the Field overload, the value still resolves to "in", although the first Inner
        // field, inner, is null.
        assertEquals("in", BeanUtils.getAllFieldValue(outer, innerName));
        // the null nested "inner" is skipped while looking up by name
        assertEquals("in", BeanUtils.getAllFieldValue(outer, "innerName"));
        // static fields and JDK types (Short, Class) are not expanded
        Set<String> names = Arrays.stream(BeanUtils.getAllFields(Odd.class)).map(Field::getName).collect(Collectors.toSet());
        assertEquals(new HashSet<>(Arrays.asList("small", "type", "name")), names);
        // a field of the bean's own type is not expanded again
        assertEquals(Arrays.asList("label", "next"), Arrays.stream(BeanUtils.getAllFields(Node.class)).map(Field::getName).collect(Collectors.toList()));
        // A missing name returns null, and the search over the self-referencing Node still ends.
        assertNull(BeanUtils.getAllField(Node.class, "none"));
    }

    // ---- object to map/JSON and back ----

    @Test
    void mapsAndJson() {
        Src src = new Src("C", 5, null);
        // propertiesToMap keeps each value's own type, so n stays the Integer 5.
        Map<String, Object> map = BeanUtils.propertiesToMap(src);
        assertEquals("C", map.get("code"));
        assertEquals(5, map.get("n"));
        Map<String, Object> custom = new HashMap<>();
        custom.put("extra", 1);
        // Entries from the extra maps are added to the result.
        assertEquals(1, BeanUtils.propertiesToMap(src, Collections.singletonList(custom)).get("extra"));
        // The Str variant stores the text "5" instead.
        assertEquals("5", BeanUtils.propertiesToMapStr(src).get("n"));
        // With true, the null memo becomes "" rather than null.
        assertEquals("", BeanUtils.properties2Map(src, true).get("memo"));
        assertEquals("C", BeanUtils.propertiesToMapObjList(Arrays.asList(src, src)).get(1).get("code"));

        Map<String, String> strMap = new HashMap<>();
        strMap.put("code", "D");
        strMap.put("n", "6");
        strMap.put("unknown", "x");
        // Strings are converted to the field types, so "6" becomes Integer 6. Unknown keys are
        // ignored, and absent fields stay null.
        Src back = BeanUtils.mapToProperties(strMap, Src.class);
        assertEquals(new Src("D", 6, null), back);
        // An empty map gives null, not a bean with null fields.
        assertNull(BeanUtils.mapToProperties(new HashMap<>(), Src.class));
        // A map produced by propertiesToMap turns back into an equal bean.
        assertEquals(new Src("C", 5, null), BeanUtils.mapToPropertiesObj(map, Src.class));

        JSONObject json = JSONObject.parseObject("{\"code\":\"J\",\"n\":\"8\"}");
        Src fromJson = new Src();
        // The JSON string "8" is converted into the Integer field n.
        BeanUtils.jsonObjectToProperties(json, fromJson);
        assertEquals(new Src("J", 8, null), fromJson);

        // Only names found in ${...} placeholders become keys, each holding the matching field
        // value from src.
        JSONObject placeholders = BeanUtils.strPlaceholderToJSON("code is ${code}", src);
        assertEquals(Collections.singleton("code"), placeholders.keySet());
        assertEquals("C", placeholders.get("code"));

        // Expected to merge field by field: the second bean's non-null n, 3, replaces 1, while its
        // null code leaves "A".
        Map<String, Object> merged = BeanUtils.java2java(new Src("A", 1, "m"), new Src(null, 3, null));
        assertEquals("A", merged.get("code"));
        assertEquals(3, merged.get("n"));
    }

    // ---- convert a value to a type with defaults ----

    @Test
    void convertVarType() {
        // Decimal text for an integer type is cut to its whole part, so 12.9 becomes 12.
        assertEquals(12, BeanUtils.convertVarType("12.9", Integer.class, null));
        // A null value falls back to the default "7", converted to 7L.
        assertEquals(7L, BeanUtils.convertVarType(null, Long.class, "7"));
        // The text "null" for a primitive long gives 0L instead of null.
        assertEquals(0L, BeanUtils.convertVarType("null", long.class, null));
        assertEquals(true, BeanUtils.convertVarType("1", Boolean.class, null));
        // Spaces are trimmed and the scale is kept. This matters because BigDecimal.equals
        // compares scale, so 2.50 does not equal 2.5.
        assertEquals(new BigDecimal("2.50"), BeanUtils.convertVarType(" 2.50 ", BigDecimal.class, null));
        assertEquals(LocalDate.of(2024, 3, 5), BeanUtils.convertVarType("2024-03-05", LocalDate.class, null));
        // Enum constants are matched by name.
        assertEquals(Color.BLUE, BeanUtils.convertVarType("BLUE", Color.class, null));
        // The default "null_of_default_tag" with the text "null" gives "", even for an Integer
        // target.
        assertEquals("", BeanUtils.convertVarType("null", Integer.class, "null_of_default_tag"));
        assertEquals(3L, BeanUtils.convertVarClassType("3", long.class, null));
        // This overload takes a Gson JsonElement instead of text.
        assertEquals(5, BeanUtils.convertVarType(Integer.class, JsonParser.parseString("5")));
        assertEquals(LocalDate.of(2024, 1, 2), BeanUtils.convertVarType(LocalDate.class, JsonParser.parseString("\"2024-01-02\"")));
        assertEquals(new BigDecimal("2.5"), ObjectUtils.parseType("2.5", BigDecimal.class));
        // The third argument is the default, used when the value is null.
        assertEquals(Integer.valueOf(4), ObjectUtils.parseType(null, Integer.class, "4"));
    }

    // ---- classify types ----

    @Test
    void classifyTypes() throws Exception {
        assertTrue(BeanUtils.isBasisDataType(String.class));
        // An enum does not count as a basic data type.
        assertFalse(BeanUtils.isBasisDataType(Color.class));
        assertTrue(BeanUtils.isNotBasisDataType(Src.class));
        assertTrue(BeanUtils.isDate(LocalDate.class));
        // LocalDate counts as a date, but only types with a time part, such as ZonedDateTime,
        // count as date-times.
        assertFalse(BeanUtils.isDateTime(LocalDate.class));
        assertTrue(BeanUtils.isDateTime(ZonedDateTime.class));
        assertTrue(BeanUtils.isFloat(BigDecimal.class));
        // Primitive int is not a floating type, while BigDecimal is.
        assertFalse(BeanUtils.isFloat(int.class));
        assertTrue(BeanUtils.isNaN(BeanUtils.getField(Src.class, "n")));
        assertTrue(BeanUtils.isStr(BeanUtils.getField(Src.class, "code")));
        assertTrue(BeanUtils.isBoolean(boolean.class));
        // SaveUpdateDTO's saves field carries a type argument, which containGeneric is expected to
        // detect.
        Field list = SaveUpdateDTO.class.getDeclaredField("saves");
        assertTrue(BeanUtils.containGeneric(list));
        // For a field with no type argument, genericClassNullOf gives the field's own type,
        // String.
        assertEquals(String.class, BeanUtils.genericClassNullOf(BeanUtils.getField(Outer.class, "title")));
        // genericClass reads the element type from Tools.names, a List<String>.
        assertEquals(String.class, BeanUtils.genericClass(Tools.class.getDeclaredField("names")));
    }

    static class Tools {
        List<String> names;
    }

    // ---- enum helpers ----

    @Test
    void enumHelpers() {
        assertEquals(Color.RED, BeanUtils.enumValueOf(Color.class, "RED"));
        // Lookup by name is case-sensitive, so "red" finds nothing.
        assertNull(BeanUtils.enumValueOf(Color.class, "red"));
        // With the default tag, an unknown name gives the first constant, RED.
        assertEquals(Color.RED, BeanUtils.enumValueOf(Color.class, "x", "null_of_default_tag"));
        // An empty name uses the default name, "BLUE".
        assertEquals(Color.BLUE, BeanUtils.enumValueOf(Color.class, "", "BLUE"));
        // Reads the enum's code field by name.
        assertEquals("b", BeanUtils.getEnumPropertyValue(Color.BLUE, "code"));
        // Calls the named method and returns its result as the given type.
        assertEquals("r", BeanUtils.getEnumAttributeValue(Color.RED, "getCode", String.class));
    }

    // ---- null-property checks ----

    @Test
    void nullPropertyChecks() {
        Src src = new Src("C", null, null);
        // Compared as sets, so the order in which names are returned is not tested.
        assertEquals(new HashSet<>(Arrays.asList("n", "memo")), new HashSet<>(Arrays.asList(BeanUtils.getNullPropertyNames(src))));
        // isNotEmpty holds when any property is non-null, while isNotAllEmpty needs every property
        // set.
        assertTrue(BeanUtils.isNotEmpty(src));
        assertFalse(BeanUtils.isNotEmpty(new Src()));
        assertFalse(BeanUtils.isNotAllEmpty(src));
        assertTrue(BeanUtils.isNotAllEmpty(new Src("C", 1, "m")));
        // The cast selects the Object overload; null gives false.
        assertFalse(BeanUtils.isNotEmpty((Object) null));
    }

    // ---- change annotation values at run time ----

    @Test
    void updateAnnotations() throws Exception {
        Labelled obj = new Labelled();
        Map<String, Object> values = new HashMap<>();
        values.put("value", "A2");
        // The names after the values limit the change to those fields, so b and the class-level
        // Label keep their values.
        BeanUtils.updateObjectAnnotation(obj, Label.class, values, "a");
        // Read back through the class rather than obj, showing that the change applies to the
        // field's annotation itself.
        assertEquals("A2", Labelled.class.getDeclaredField("a").getAnnotation(Label.class).value());
        assertEquals("b", Labelled.class.getDeclaredField("b").getAnnotation(Label.class).value());
        assertEquals("class", Labelled.class.getAnnotation(Label.class).value());

        // With no field names, the annotation on the class itself is changed.
        BeanUtils.updateObjectAnnotation(obj, Label.class, Collections.singletonMap("value", "C2"));
        assertEquals("C2", Labelled.class.getAnnotation(Label.class).value());

        AnnotationDTO.AnnotationPropertyDTO property = new AnnotationDTO.AnnotationPropertyDTO();
        property.setClazz(Label.class);
        property.setValues(Collections.singletonMap("value", "B2"));
        AnnotationDTO dto = new AnnotationDTO();
        dto.setFieldName("b");
        dto.setAnnotationPropertyDTOS(Collections.singletonList(property));
        // The DTO form names the field and may carry several annotation types; here it carries one
        // Label for b.
        BeanUtils.updateObjectAnnotation(obj, dto);
        assertEquals("B2", Labelled.class.getDeclaredField("b").getAnnotation(Label.class).value());
    }

    // ---- compare objects on named fields ----

    @Test
    void equalsOnFields() {
        Src a = new Src("C", 1, "x");
        Src b = new Src("C", 1, "y");
        // Only the named fields are compared, so the differing memo values do not matter.
        assertTrue(BeanUtils.equals(a, b, "code", "n"));
        assertFalse(BeanUtils.equals(a, b, "code", "memo"));
        // A name that is not a field gives false.
        assertFalse(BeanUtils.equals(a, b, "none"));
        assertFalse(BeanUtils.equals(a, null, "code"));
        // With no names given, every field is compared.
        assertTrue(BeanUtils.equals(a, new Src("C", 1, "x")));
    }

    // ---- split and merge lists ----

    @Test
    void splitAndMerge() {
        List<Integer> ten = IntStream.rangeClosed(1, 10).boxed().collect(Collectors.toList());
        // Ten items in parts of four give part sizes 4, 4 and 2.
        List<List<Integer>> parts = ArrayUtils.splitList(ten, 4);
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 4), Arrays.asList(5, 6, 7, 8), Arrays.asList(9, 10)), parts);
        // Copies are passed in because merge is expected to empty the list of lists it receives.
        List<List<Integer>> copies = parts.stream().map(ArrayList::new).collect(Collectors.toList());
        assertEquals(ten, ArrayUtils.merge(copies));
        assertTrue(copies.isEmpty());

        List<Integer> target = new ArrayList<>(Collections.singletonList(0));
        List<Integer> one = new ArrayList<>(Arrays.asList(1, 2));
        // With false, the source lists stay intact while their items are appended after 0.
        ArrayUtils.merge(target, false, one, new ArrayList<>(Collections.singletonList(3)));
        assertEquals(Arrays.asList(0, 1, 2, 3), target);
        assertEquals(2, one.size());

        // Five items in parts of two give three chunks, the last holding only 5.
        Object[] chunks = ArrayUtils.splitArray(new Object[]{1, 2, 3, 4, 5}, 2);
        assertArrayEquals(new Object[]{5}, (Object[]) chunks[2]);
        assertEquals(3, chunks.length);
    }

    // ---- text to lists ----

    @Test
    void textToLists() {
        // An empty part between two commas is kept as "".
        assertEquals(Arrays.asList("a", "b", "", "c"), ArrayUtils.strToList("a,b,,c"));
        assertEquals(Arrays.asList("a", "b"), ArrayUtils.strToList("a;b", ";"));
        assertEquals(Arrays.asList(1L, 22L), ArrayUtils.strToLongList("1,22"));
        assertEquals(Arrays.asList(new BigDecimal("1.5"), new BigDecimal("2")), ArrayUtils.strToBigDecimalList("1.5,2"));
        // One non-numeric part makes the whole conversion throw.
        assertThrows(NumberFormatException.class, () -> ArrayUtils.strToLongList("1,x"));
        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // listToStr joins with commas and is expected to empty the list it reads.
        assertEquals("a,b", ArrayUtils.listToStr(list));
        assertTrue(list.isEmpty());
        assertEquals("", ArrayUtils.listToStr(null));
    }

    // ---- sort beans ----

    @Test
    void sortBeans() {
        Person ann = new Person("ann", 30, 1.0, 1F, Color.RED);
        Person bob = new Person("bob", 40, 2.0, 2F, Color.BLUE);
        Person cid = new Person("cid", 30, 3.0, 3F, Color.BLUE);
        List<Person> list = new ArrayList<>(Arrays.asList(cid, ann, bob));
        // Sorts by age descending, then by name ascending for ties: bob (40) first, then ann and
        // cid (both 30) by name.
        ArrayUtils.sortObjectList(list, new ListSortDTO("age", true), new ListSortDTO("name"));
        assertEquals(Arrays.asList(bob, ann, cid), list);
        ArrayUtils.sortObjectList(list, "name", true);
        assertEquals(Arrays.asList(cid, bob, ann), list);
        // A bare property name sorts ascending, here by scores 1.0, 2.0, 3.0.
        ArrayUtils.sortObjectList(list, "score");
        assertEquals(Arrays.asList(ann, bob, cid), list);
        // enum property: "color.code" compares "b" and "r"
        ArrayUtils.sortObjectList(list, "color.code", false);
        assertEquals(Color.RED, list.get(2).getColor());
        // an empty name sorts first, and last when descending
        Person nil = new Person(null, 30, 4.0, 4F, Color.RED);
        // nil is also 30, so only the name separates the three.
        list = new ArrayList<>(Arrays.asList(bob, nil, ann));
        ArrayUtils.sortObjectList(list, "name", false);
        assertEquals(Arrays.asList(nil, ann, bob), list);
        ArrayUtils.sortObjectList(list, "name", true);
        assertEquals(Arrays.asList(bob, ann, nil), list);
        List<Integer> ints = new ArrayList<>(Arrays.asList(2, 3, 1));
        // Without a property, the elements themselves are compared; true means descending.
        ArrayUtils.sortObjectList(ints, true);
        assertEquals(Arrays.asList(3, 2, 1), ints);
    }

    @Test
    void sortEmptyFloatsFirst() {
        List<Person> list = new ArrayList<>();
        for (Double d : Arrays.asList(5.0, null, 0.0, -1.0)) {
            // weight mirrors score as a float, and null stays null.
            list.add(new Person("p", 1, d, d == null ? null : d.floatValue(), null));
        }
        // Ascending puts the null score first, followed by -1.0, 0.0 and 5.0.
        ArrayUtils.sortObjectList(list, new ListSortDTO("score"));
        assertEquals(Arrays.asList(null, -1.0, 0.0, 5.0), list.stream().map(Person::getScore).collect(Collectors.toList()));
        // Descending on the Float weight reverses that order and puts the null last.
        ArrayUtils.sortObjectList(list, new ListSortDTO("weight", true));
        assertEquals(Arrays.asList(5F, 0F, -1F, null), list.stream().map(Person::getWeight).collect(Collectors.toList()));
    }

    @Test
    void sortEnumPropertyAcrossClasses() {
        Pet pet = new Pet("p", Color.RED);
        Person person = new Person("q", 1, 1.0, 1F, Color.BLUE);
        List<Object> list = new ArrayList<>(Arrays.asList(pet, person));
        // Pet has no getters and is a different class from Person, yet both sort on color.code:
        // person's BLUE "b" comes before pet's RED "r".
        ArrayUtils.sortObjectList(list, "color.code", false);
        assertEquals(Arrays.asList(person, pet), list);
        // CustomException is expected when the first part of the path, name, is a String, which
        // has no code field.
        assertThrows(CustomException.class, () -> ArrayUtils.sortObjectList(new ArrayList<>(Arrays.asList(person("x"), person("y"))), "name.code", false));
    }

    private static Person person(String name) {
        return new Person(name, 1, 1.0, 1F, Color.RED);
    }

    // ---- random picks ----

    @Test
    void randomPicks() {
        List<Integer> list = IntStream.range(0, 10).boxed().collect(Collectors.toList());
        // getRandomList moves the picks out of the source: three distinct values are taken, seven
        // are left, and none is in both.
        List<Integer> picked = ArrayUtils.getRandomList(list, 3);
        assertEquals(3, new HashSet<>(picked).size());
        assertEquals(7, list.size());
        assertTrue(Collections.disjoint(picked, list));
        List<Integer> small = new ArrayList<>(Arrays.asList(1, 2));
        // Asking for more items than the list holds returns the same list object.
        assertSame(small, ArrayUtils.getRandomList(small, 5));

        int[] arr = {10, 20, 30, 40, 50};
        // Expects three distinct values, each taken from arr.
        int[] some = ArrayUtils.createRandomArray(arr, 3);
        assertEquals(3, Arrays.stream(some).distinct().filter(v -> Arrays.stream(arr).anyMatch(a -> a == v)).count());
        // createRandomList leaves its source at seven elements.
        List<Integer> fromList = ArrayUtils.createRandomList(list, 4);
        assertEquals(4, new HashSet<>(fromList).size());
        assertTrue(list.containsAll(fromList));
        assertEquals(7, list.size());
    }

    // ---- concat/insert arrays ----

    @Test
    void concatArrays() {
        String[] first = {"a", "b", "c"};
        String[] second = {"x", "y"};
        // Without an index, the second array is appended.
        assertArrayEquals(new String[]{"a", "b", "c", "x", "y"}, ArrayUtils.concat(first, second));
        // With an index, the second array is inserted there; at 1 it goes after "a".
        assertArrayEquals(new String[]{"a", "x", "y", "b", "c"}, ArrayUtils.concat(first, second, 1));
        assertArrayEquals(new String[]{"x", "y", "a", "b", "c"}, ArrayUtils.concat(first, second, 0));
    }

    // ---- collection conversions ----

    @Test
    void collectionConversions() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "a"));
        // With false, the source list keeps all three items, while the set drops the repeated "a".
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), ArrayUtils.listToSet(list, false));
        assertEquals(3, list.size());
        // listToArray keeps order and duplicates but is expected to empty the list.
        assertArrayEquals(new String[]{"a", "b", "a"}, ArrayUtils.listToArray(list, String.class));
        assertTrue(list.isEmpty());
        Set<String> set = new HashSet<>(Collections.singletonList("s"));
        // setToList likewise empties the set.
        assertEquals(Collections.singletonList("s"), ArrayUtils.setToList(set));
        assertTrue(set.isEmpty());
        // Each element is converted to Integer, both the string "1" and the long 2L.
        assertArrayEquals(new Integer[]{1, 2}, ArrayUtils.listToArrayEnforce(new ArrayList<>(Arrays.asList("1", 2L)), Integer.class));
        assertEquals(new HashSet<>(Arrays.asList("p", "q")), ArrayUtils.arrayToSet(new String[]{"p", "q", "p"}));
        // Each string is parsed as JSON into a Src; the empty string leaves a null slot.
        Src[] objs = ArrayUtils.collectionToObjArray(new ArrayList<>(Arrays.asList("{\"code\":\"C\"}", "")), Src.class);
        assertEquals("C", objs[0].getCode());
        assertNull(objs[1]);
        // Each string is a JSON array, read as a List of Integer.
        List<List<Integer>> lists = ArrayUtils.collectionListToList(Collections.singletonList("[1,2]"), Integer.class, false);
        assertEquals(Arrays.asList(1, 2), lists.get(0));
        Map<String, Object> map = new HashMap<>();
        map.put("a", 1);
        map.put("b", "");
        map.put("c", null);
        // An empty "" value and a null value both make the map count as not filled.
        assertFalse(ArrayUtils.isMapNotNull(map));
        // Empty values are removed from the map itself and the map is returned, so the next check
        // passes.
        assertEquals(Collections.singletonMap("a", 1), ArrayUtils.removeMapEmptyValue(map));
        assertTrue(ArrayUtils.isMapNotNull(map));
        assertArrayEquals(new Object[]{1, 2}, ArrayUtils.asObjectArray(Arrays.asList(1, 2)));
        // A single value that is not a collection becomes a one-element array.
        assertArrayEquals(new Object[]{"z"}, ArrayUtils.asObjectArray("z"));
        Object[] array = {1, 2};
        // clear sets each slot to null and keeps the array's length.
        ArrayUtils.clear(array);
        assertArrayEquals(new Object[]{null, null}, array);
    }

    // ---- remove duplicates ----

    @Test
    void removeDuplicates() {
        List<Integer> ints = new ArrayList<>(Arrays.asList(1, 2, 1, 3));
        // Keeps the first occurrences in order and empties the input list.
        assertEquals(Arrays.asList(1, 2, 3), ArrayUtils.listDistinct(ints));
        assertTrue(ints.isEmpty());
        Src a1 = new Src("a", 1, null);
        Src a2 = new Src("a", 2, null);
        Src b = new Src("b", 3, null);
        // Distinct by the field code: a1 stays, and a2, which has the same code, goes.
        assertEquals(Arrays.asList(a1, b), ArrayUtils.listDistinct(new ArrayList<>(Arrays.asList(a1, a2, b)), "code"));
        assertEquals(2, ArrayUtils.listDistinctSize(new ArrayList<>(Arrays.asList(a1, a2, b)), "code"));
        List<Src> keep = Arrays.asList(a1, a2, b);
        // Takes a fixed-size list from Arrays.asList and still returns the distinct items.
        assertEquals(Arrays.asList(a1, b), ArrayUtils.listDistinct2(keep, "code"));
        Src a3 = new Src("a", 4, null);
        List<Src> list = new ArrayList<>(Arrays.asList(a1, a2, a3, b));
        List<Src> distinct = new ArrayList<>();
        // Expected to keep the last item per code in list, a3 and b. The earlier ones move into
        // distinct, latest first: a2, then a1.
        ArrayUtils.listRemoveDistinct(list, distinct, "code");
        assertEquals(Arrays.asList(a3, b), list);
        assertEquals(Arrays.asList(a2, a1), distinct);
    }

    // ---- copy lists of beans ----

    @Test
    void copyLists() {
        List<Src> sources = new ArrayList<>(Arrays.asList(new Src("a", 1, null), new Src("b", 2, null)));
        // The map gives each copy the memo "o", and sources is left with two items.
        List<Tgt> copies = ArrayUtils.copyList(sources, Tgt.class, Collections.singletonMap("memo", "o"));
        assertEquals(Arrays.asList("a", "b"), copies.stream().map(Tgt::getCode).collect(Collectors.toList()));
        assertEquals("o", copies.get(1).getMemo());
        assertEquals(2, sources.size());

        List<Tgt> targets = new ArrayList<>(Collections.singletonList(new Tgt()));
        // targets starts with one blank Tgt and ends with exactly two elements, not three; the
        // second is copied from b.
        ArrayUtils.copyList(sources, targets, Tgt.class);
        assertEquals(2, targets.size());
        assertEquals("b", targets.get(1).getCode());

        List<Tgt> fixed = new ArrayList<>(Collections.singletonList(new Tgt()));
        // Without a class no new targets are created, so only the existing element is filled, from
        // the first source.
        ArrayUtils.copyList(sources, fixed);
        assertEquals(1, fixed.size());
        assertEquals("a", fixed.get(0).getCode());

        // Expects a copy equal to sources, element by element, but made of new objects.
        List<Src> deep = ArrayUtils.copyList(sources);
        assertEquals(sources, deep);
        assertNotSame(sources.get(0), deep.get(0));
    }

    // ---- split new vs existing beans ----

    @Test
    void splitSaveAndUpdate() {
        Row saved = new Row(1L, "a", 2020, 1, 0);
        Row fresh = new Row(null, "b", 2020, 1, 0);
        // A null id marks a bean to save, and a set id marks one to update.
        SaveUpdateDTO<Row> dto = ArrayUtils.splitSaveAndUpdateBeans(new ArrayList<>(Arrays.asList(saved, fresh)));
        assertEquals(Collections.singletonList(fresh), dto.getSaves());
        assertEquals(Collections.singletonList(saved), dto.getUpdates());

        ZonedDateTime time = ZonedDateTime.of(2024, 1, 2, 3, 4, 5, 0, ZoneId.of("UTC"));
        When when = new When();
        when.at = time;
        // When has no accessors. The zone name is expected to move its ZonedDateTime to
        // Asia/Shanghai in place while keeping the wall-clock time 03:04:05.
        SaveUpdateDTO<When> zoned = ArrayUtils.splitSaveAndUpdateBeans(Collections.singletonList(when), "Asia/Shanghai", false);
        assertEquals(1, zoned.getSaves().size());
        assertEquals(ZoneId.of("Asia/Shanghai"), when.at.getZone());
        assertEquals(time.toLocalDateTime(), when.at.toLocalDateTime());
    }

    static class When {
        Long id;
        ZonedDateTime at;
    }

    // ---- match beans on fields ----

    @Test
    void matchOnFields() {
        List<Src> list = Arrays.asList(new Src("a", 1, null), new Src("b", 2, null));
        // memo differs but is not named, so the match on code and n holds.
        assertTrue(ArrayUtils.contains(list, new Src("b", 2, "x"), "code", "n"));
        // the fields must agree on one element, not spread over two
        assertFalse(ArrayUtils.contains(list, new Src("a", 2, null), "code", "n"));
        // Returns the matching element itself.
        assertEquals(list.get(1), ArrayUtils.getContainsObj(list, new Src("b", 2, null), "code", "n"));
        assertNull(ArrayUtils.getContainsObj(list, new Src("a", 2, null), "code", "n"));
        // True when an element of the second list matches one in the first list on the named
        // fields.
        assertTrue(ArrayUtils.containsObj(list, Collections.singletonList(new Src("a", 1, "z")), Src.class, "code", "n"));
        assertFalse(ArrayUtils.containsObj(list, Collections.singletonList(new Src("a", 2, null)), Src.class, "code", "n"));
        // An empty second list gives false.
        assertFalse(ArrayUtils.containsObj(list, Collections.emptyList(), Src.class, "code"));
    }

    // ---- group and sum ----

    @Test
    void groupAndSum() {
        // Reset first, since SHARED is static and shared by every Row.
        Row.SHARED = 1;
        List<Row> rows = new ArrayList<>(Arrays.asList(
                new Row(1L, "a", 2020, 1, 5), new Row(2L, "a", 2020, 2, 5), new Row(3L, "a", 2020, 3, 5), new Row(4L, "b", 2021, 4, 5)));
        // Grouping by year merges the three 2020 rows into one: n becomes 1+2+3 = 6 and id 1+2+3 =
        // 6, while rank keeps 5.
        List<Row> grouped = ArrayUtils.groupReturn(rows, false, "year");
        assertEquals(2, grouped.size());
        Row first = grouped.get(0);
        assertEquals(2020, first.getYear());
        assertEquals(6, first.getN());
        assertEquals(6L, first.getId());
        assertEquals(5, first.getRank());
        // Static fields are not summed.
        assertEquals(1, Row.SHARED);
        // groupReturn builds new rows, and the inputs keep their values.
        assertEquals(1, rows.get(0).getN());

        // group works in place on rows, keyed on name and year: the "a" rows merge to n = 6, and
        // the single "b" row keeps 4.
        ArrayUtils.group(rows, "name", "year");
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList(6, 4), rows.stream().map(Row::getN).collect(Collectors.toList()));
        assertEquals("a", rows.get(0).getName());
        assertEquals(1, Row.SHARED);
    }

    // ---- pull a field from each bean; sum a field ----

    @Test
    void fieldValuesAndSums() {
        List<Row> rows = Arrays.asList(new Row(1L, "a", 2020, 1, 0), new Row(2L, "b", 2020, 2, 0));
        assertEquals(Arrays.asList("a", "b"), ArrayUtils.getFieldToList(rows, "name"));
        // The set holds 2020 only once.
        assertEquals(Collections.singleton(2020), ArrayUtils.getFieldToSet(rows, "year"));
        assertArrayEquals(new Object[]{1, 2}, ArrayUtils.getFieldToArray(rows, "n"));
        // The id helpers read the field named id.
        assertEquals(Arrays.asList(1L, 2L), ArrayUtils.getIdToList(rows));
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), ArrayUtils.getIdToSet(rows));
        assertArrayEquals(new Long[]{1L, 2L}, ArrayUtils.getIdToArray(rows));

        // Sums n as a long: 1 + 2 = 3.
        assertEquals(3L, ArrayUtils.countByField(rows, "n"));
        List<Person> people = Arrays.asList(person("a"), new Person("b", 1, 0.75, 1F, null), new Person("c", 1, null, 1F, null));
        // The scores are 1.0, 0.75 and null. The null is skipped, and the total 1.75 is kept at
        // scale 2.
        assertEquals(new BigDecimal("1.75"), ArrayUtils.countByField(people, "score", 2));
        // At scale 1 the total 1.75 becomes 1.8. The scale matters because BigDecimal.equals
        // compares it.
        assertEquals(new BigDecimal("1.8"), ArrayUtils.countByField(people, "score", 1));
        // Without a scale, the same scores give 1L.
        assertEquals(1L, ArrayUtils.countByField(people, "score"));
    }

    // ---- compare lists regardless of order ----

    @Test
    void compareListsRegardlessOfOrder() {
        // Order does not matter.
        assertTrue(ArrayUtils.equals(new ArrayList<>(Arrays.asList(3, 1, 2)), new ArrayList<>(Arrays.asList(1, 2, 3))));
        // Counts matter: [1, 1] and [1, 2] are the same size but differ.
        assertTrue(ArrayUtils.unequal(new ArrayList<>(Arrays.asList(1, 1)), new ArrayList<>(Arrays.asList(1, 2))));
        Src a = new Src("a", 1, null);
        Src b = new Src("b", 2, null);
        // Compared on code only.
        assertTrue(ArrayUtils.equalsObj(new ArrayList<>(Arrays.asList(b, a)), new ArrayList<>(Arrays.asList(a, b)), "code"));
        // [b, a] and [a, a] differ because b has no partner.
        assertFalse(ArrayUtils.equalsObj(new ArrayList<>(Arrays.asList(b, a)), new ArrayList<>(Arrays.asList(a, a)), "code"));
    }

    // ---- IterableUtils ----

    @Test
    void iterableUtils() {
        List<Row> rows = Arrays.asList(new Row(1L, "a", 2020, 1, 0), new Row(2L, "b", 2020, 2, 0));
        Iterable<Row> it = plain(rows);
        assertEquals(rows, IterableUtils.toList(it));
        assertEquals(new HashSet<>(rows), IterableUtils.toSet(it));
        assertArrayEquals(rows.toArray(new Row[0]), IterableUtils.toArray(it, Row.class));
        assertEquals(2, IterableUtils.size(it));
        assertEquals(2L, IterableUtils.sizeLong(it));
        // sizeLong also accepts a plain List.
        assertEquals(2L, IterableUtils.sizeLong(rows));
        // A null Iterable has size 0.
        assertEquals(0L, IterableUtils.sizeLong(null));
        assertEquals(Arrays.asList("a", "b"), IterableUtils.getFieldToList(it, "name"));
        assertEquals(Collections.singleton(2020), IterableUtils.getFieldToSet(it, "year"));
        assertArrayEquals(new Object[]{"a", "b"}, IterableUtils.getFieldToArray(it, "name"));
        assertEquals(Arrays.asList(1L, 2L), IterableUtils.getIdToList(it));
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), IterableUtils.getIdToSet(it));
        assertArrayEquals(new Long[]{1L, 2L}, IterableUtils.getIdToArray(it));
        // An empty Iterable gives an empty Long array, not null.
        assertEquals(0, IterableUtils.getIdToArray(plain(new ArrayList<>())).length);
        assertTrue(IterableUtils.isEmpty(plain(new ArrayList<>())));
        assertTrue(IterableUtils.isNotEmpty(it));
        // The cast selects the Iterable overload; null gives an empty list.
        assertTrue(IterableUtils.toList((Iterable<Row>) null).isEmpty());
    }

    // ---- ObjectUtils ----

    @Test
    void objectUtils() {
        // isEmpty treats a blank string as empty, while isNotNull only checks for null.
        assertTrue(ObjectUtils.isEmpty(" "));
        assertTrue(ObjectUtils.isNotNull(" "));
        // With several arguments, a single null is enough to make isNotEmpty false and isNull
        // true.
        assertFalse(ObjectUtils.isNotEmpty("a", null));
        assertTrue(ObjectUtils.isNull("a", null));
        // With a class, nullOf gives that type's zero value: 0, false or "".
        assertEquals(0, ObjectUtils.nullOf(null, Integer.class));
        assertEquals(Boolean.FALSE, ObjectUtils.nullOf(null, Boolean.class));
        assertEquals("", ObjectUtils.nullOf(null, String.class));
        // An empty string also takes the default.
        assertEquals("d", ObjectUtils.nullOf("", "d"));
        assertEquals(BigDecimal.ZERO, ObjectUtils.nullOfObj(null, BigDecimal.class));
        // equals gives false when both sides are null, while equalsNull treats null and "" as
        // equal.
        assertFalse(ObjectUtils.equals(null, null));
        assertTrue(ObjectUtils.equalsNull(null, ""));
        assertTrue(ObjectUtils.unequal("a", "b"));
        // isTrue falls back to its second argument for null, and isFalse treats null as false.
        assertTrue(ObjectUtils.isTrue(null, true));
        assertTrue(ObjectUtils.isFalse(null));
        assertEquals("5", ObjectUtils.toString(5));
        assertEquals("x", ObjectUtils.toString(null, "x"));

        // all fields; a Short and a Class field do not overflow the stack
        Odd o1 = new Odd("n");
        // equalsAll compares every field, since Odd has no equals of its own.
        assertTrue(ObjectUtils.equalsAll(o1, new Odd("n")));
        assertTrue(ObjectUtils.unequalAll(o1, new Odd("m")));
    }

    // ---- ExpiryMap and ConcurrentExpiryMap ----

    @Test
    void expiryMap() throws Exception {
        ExpiryMap<Integer, String> map = new ExpiryMap<>();
        // Keys 1, 3 and 4 live for 300 ms; key 2 uses the map's default lifetime.
        map.put(1, "v", 300);
        map.put(2, "v");
        map.put(3, "w", 300);
        map.put(4, "p", 300);
        // Putting 4 again with -1 replaces its 300 ms deadline with none.
        map.put(4, "p", -1);
        // Taken after the last put, so waitPast(put + 300) passes every 300 ms deadline.
        long put = System.currentTimeMillis();
        assertEquals("v", map.get(1));
        assertTrue(map.containsKey(3));
        waitPast(put + 300);
        // the expired key 1 holds the same value as the live key 2
        assertTrue(map.containsValue("v"));
        // Only live values remain: "v" from key 2 and "p" from key 4.
        assertEquals(new HashSet<>(Arrays.asList("v", "p")), new HashSet<>(map.values()));
        assertEquals(2, map.size());
        assertNull(map.get(3));
        assertFalse(map.containsKey(1));
        assertEquals("p", map.get(4));
        assertFalse(map.containsValue("w"));

        // getInstance is expected to return the same shared map with or without a lifetime
        // argument.
        assertSame(ExpiryMap.getInstance(), ExpiryMap.getInstance(5));
    }

    @Test
    void expiryMapPutsWhileCleaning() throws Exception {
        ExpiryMap<Integer, Integer> map = new ExpiryMap<>();
        for (int i = 0; i < 4000; i++) {
            // Even keys get -1 and never expire; odd keys live for 1 ms.
            map.put(i, i, i % 2 == 0 ? -1 : 1);
        }
        // 50 ms is well past every 1 ms deadline.
        waitPast(System.currentTimeMillis() + 50);
        // each put starts a purge beside the next puts: every kept entry stays, every short-lived one goes
        assertEquals(2000, map.size());
        assertTrue(IntStream.range(0, 4000).allMatch(i -> i % 2 == 0 ? map.get(i) == i : !map.containsKey(i)));
    }

    @Test
    void concurrentExpiryMap() throws Exception {
        // The constructor sets a default lifetime of 300 ms for puts that give none.
        ConcurrentExpiryMap<Integer, String> map = new ConcurrentExpiryMap<>(300);
        map.put(1, "v");
        // Key 2 never expires, so "v" stays reachable after key 1 is gone.
        map.put(2, "v", -1);
        map.put(3, "w");
        map.put(4, "p");
        map.put(4, "p", -1);
        Map<Integer, String> more = new HashMap<>();
        more.put(5, "q");
        // putAll with -1 keeps key 5 for good.
        map.putAll(more, -1);
        long put = System.currentTimeMillis();
        assertEquals(5, map.size());
        // Copying through the HashMap constructor sees the same five entries.
        assertEquals(5, new HashMap<>(map).size());
        waitPast(put + 300);
        assertTrue(map.containsValue("v"));
        // Keys 2, 4 and 5 remain.
        assertEquals(3, map.size());
        assertNull(map.get(3));
        assertFalse(map.containsKey(1));
        assertEquals("p", map.get(4));
        assertEquals(new HashSet<>(Arrays.asList("v", "p", "q")), new HashSet<>(map.values()));
        assertFalse(map.containsValue("w"));

        assertSame(ConcurrentExpiryMap.getInstance(), ConcurrentExpiryMap.getInstance(5));
    }

    @Test
    void concurrentExpiryMapUnderParallelPuts() throws Exception {
        // Four threads match the barrier's four parties; with fewer threads the barrier would wait
        // forever.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Releases all four putAll calls at once, so they overlap on the same map.
        CyclicBarrier start = new CyclicBarrier(4);
        // Four rounds, each with a new map, repeat the race.
        for (int round = 0; round < 4; round++) {
            ConcurrentExpiryMap<Integer, Integer> map = new ConcurrentExpiryMap<>();
            List<Future<?>> futures = new ArrayList<>();
            for (int t = 0; t < 4; t++) {
                Map<Integer, Integer> batch = new HashMap<>();
                // Each thread gets its own 20000 keys; thread 1 has 20000 to 39999, so the batches
                // never overlap.
                IntStream.range(t * 20000, t * 20000 + 20000).forEach(i -> batch.put(i, i));
                futures.add(pool.submit(() -> {
                    start.await();
                    map.putAll(batch, 20);
                    return null;
                }));
            }
            for (Future<?> f : futures) {
                f.get();
            }
            // every deadline written by the four threads was kept, so every entry goes
            long until = System.currentTimeMillis() + 2000;
            while (map.size() > 0 && System.currentTimeMillis() < until) {
                Thread.sleep(5);
            }
            assertEquals(0, map.size());
        }
        // Shuts the pool down after the last round.
        pool.shutdown();
    }

    // ---- AtomicUtils ----

    @Test
    void atomics() {
        AtomicInteger i = AtomicUtils.newAtomicInteger(7);
        AtomicUtils.intAdd(i, 3);
        AtomicUtils.intMul(i, 2);
        AtomicUtils.intSub(i, 6);
        AtomicUtils.intDiv(i, 4);
        AtomicUtils.intAdd(i, null);
        // 7 + 3 = 10, times 2 = 20, minus 6 = 14, then 14 divided by 4 = 3 with integer division;
        // adding null leaves 3.
        assertEquals(3, i.get());
        AtomicLong l = AtomicUtils.newAtomicLong();
        AtomicUtils.longAdd(l, 5L);
        AtomicUtils.longMul(l, 3L);
        AtomicUtils.longSub(l, 1L);
        AtomicUtils.longDiv(l, 2L);
        // Starting from 0: plus 5 = 5, times 3 = 15, minus 1 = 14, divided by 2 = 7.
        assertEquals(7L, l.get());
        AtomicReference<Double> d = AtomicUtils.newAtomicDouble(1.0);
        AtomicUtils.doubleAdd(d, 1.0);
        AtomicUtils.doubleMul(d, 3.0);
        AtomicUtils.doubleSub(d, 2.0);
        AtomicUtils.doubleDiv(d, 8.0);
        // 1 + 1 = 2, times 3 = 6, minus 2 = 4, divided by 8 = 0.5.
        assertEquals(0.5, d.get());
        AtomicReference<Float> f = AtomicUtils.newAtomicFloat();
        AtomicUtils.floatAdd(f, 3F);
        AtomicUtils.floatDiv(f, 0F);
        // 3 divided by 0F is positive infinity under float rules, not an exception.
        assertEquals(Float.POSITIVE_INFINITY, f.get());
        AtomicReference<BigDecimal> b = AtomicUtils.newAtomicBigDecimal();
        AtomicUtils.bigDecimalAdd(b, BigDecimal.ONE);
        AtomicUtils.bigDecimalDiv(b, new BigDecimal("3"));
        // 1 divided by 3 is kept to four places, 0.3333, and BigDecimal.equals requires exactly
        // that scale.
        assertEquals(new BigDecimal("0.3333"), b.get());
        AtomicUtils.bigDecimalMul(b, new BigDecimal("3"));
        AtomicUtils.bigDecimalSub(b, new BigDecimal("0.9999"));
        // 0.3333 times 3 = 0.9999, and minus 0.9999 leaves zero; compareTo ignores scale, so any
        // form of zero passes.
        assertEquals(0, BigDecimal.ZERO.compareTo(b.get()));
        // Integer division by zero throws ArithmeticException.
        assertThrows(ArithmeticException.class, () -> AtomicUtils.intDiv(AtomicUtils.newAtomicInteger(), 0));
    }
}
