/*
 * Runs the Excel and CSV helpers end to end. Each test builds beans or raw workbooks in memory,
 * passes them through the export, template, read and CSV calls, and reopens the bytes with POI.
 * Rows are then compared as the text Excel would show. The nested classes supply the annotated
 * shapes the calls read: Person, Head and Tail for paged export, Order with its setting classes
 * for custom columns, Member and Price for annotated reads, CsvRow for CSV, and Month for month
 * completion. The helpers date, people, sheet, row and book are shared across the tests, and files
 * are written under the injected temporary directory.
 */
package com.velsaro.tool;

import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.annotation.csv.CsvFieldName;
import com.velsaro.tool.annotation.excel.ExcelCell;
import com.velsaro.tool.annotation.excel.ExcelHeaderStyle;
import com.velsaro.tool.annotation.excel.ExcelReadDataFormat;
import com.velsaro.tool.annotation.excel.ExcelTailStyle;
import com.velsaro.tool.annotation.excel.ExcelTitleStyle;
import com.velsaro.tool.bean.vo.ExcelVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.impl.ExcelImpl;
import com.velsaro.tool.utils.CsvUtils;
import com.velsaro.tool.utils.ExcelExportUtils;
import com.velsaro.tool.utils.ExcelSimpleExportUtils;
import com.velsaro.tool.utils.ExcelUtils;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Excel and CSV
 */
class ExcelCsvTest {

    /**
     * JUnit injects a fresh directory for each test method and deletes it afterwards, so file
     * names can repeat between tests.
     */
    @TempDir
    Path tmp;

    /**
     * Export bean. The expected rows show that columns follow field order. Replace maps 1 and 0 to
     * their labels, numFormat "0.00" turns 3500.5 into 3500.50, dateFormat gives 2024/03/05, and
     * nullOf prints "-" for a null remark.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @ExcelTitleStyle("人员")
    public static class Person {
        /**
         * Every Person in people() has a null no, yet the sheet shows 1, 2, 3. So sort=true
         * numbers the rows itself, and the paged test shows the count restarting at 1 on the
         * second sheet.
         */
        @ExcelCell(value = "序号", sort = true)
        private Integer no;
        @ExcelCell("姓名")
        private String name;
        @ExcelCell(value = "性别", replace = {"1|男", "0|女"})
        private Integer sex;
        @ExcelCell(value = "工资", numFormat = "0.00")
        private Double salary;
        @ExcelCell(value = "生日", dateFormat = "yyyy/MM/dd")
        private Date birthday;
        @ExcelCell(value = "备注", nullOf = "-", wrapText = true)
        private String remark;
    }

    /**
     * The index values place title in column 0 and maker in column 2, so the header row reads
     * "人员名单||制表: 王" with an empty column 1.
     */
    @Data
    @AllArgsConstructor
    public static class Head {
        @ExcelHeaderStyle(index = 0)
        private String title;
        @ExcelHeaderStyle(index = 2)
        private String maker;
    }

    /**
     * Index 1 puts the note in the second column, which is why the tail row starts with an empty
     * cell: "|共3人".
     */
    @Data
    @AllArgsConstructor
    public static class Tail {
        @ExcelTailStyle(index = 1)
        private String note;
    }

    /**
     * When titles come from settings, the diyValues list spreads into extra columns. With default
     * titles it stays a single "扩展" column, which is left blank.
     */
    @Data
    @AllArgsConstructor
    public static class Order {
        @ExcelCell("单号")
        private String code;
        @ExcelCell(value = "扩展", isDiyField = true)
        private List<DiyValue> diyValues;
        @ExcelCell("金额")
        private Integer amount;
    }

    /**
     * fieldId is matched against a setting's id. When fieldId is null, as for "尺寸", only a match
     * by fieldName can pick the value.
     */
    @Data
    @AllArgsConstructor
    public static class DiyValue {
        private Long fieldId;
        private String fieldName;
        private String fieldValue;
    }

    /**
     * Only settings with enableStatus true add a column: id 7 appears, while disabled id 8 does
     * not.
     */
    @Data
    @AllArgsConstructor
    public static class FieldSetting {
        private Long id;
        private String fieldName;
        private Boolean enableStatus;
    }

    /**
     * display false drops a field (code is dropped below). diyField together with diyFieldId or
     * fieldName selects a custom value instead of a bean field.
     */
    @Data
    @AllArgsConstructor
    public static class ShowSetting {
        private String field;
        private String fieldName;
        private Boolean display;
        private Boolean diyField;
        private Long diyFieldId;
    }

    /**
     * No annotations. The simple exporter takes titles and an exclusion list from its caller
     * instead.
     */
    @Data
    @AllArgsConstructor
    public static class Plain {
        private String name;
        private Integer age;
        private Date joined;
        private String secret;
    }

    /**
     * The sheet titles (编号, 姓名, …) match no field name, yet values land in code, name, sex and
     * age. The expected data therefore shows fields filled by column position.
     */
    @Data
    public static class Member implements Serializable {
        // a static field is no column
        private static final long serialVersionUID = 1L;
        /**
         * isUnique rejects every row sharing a value, not just the later ones: both M1 rows end up
         * in the error list.
         */
        @ExcelReadDataFormat(isUnique = true)
        private String code;
        /**
         * A null name sends the row to errors with this failReason. The error map's name entry
         * then holds the marker text the test expects instead of the empty value.
         */
        @ExcelReadDataFormat(isNotNull = true, failReason = "姓名必填")
        private String name;
        /**
         * On read the replace pairs run text to number, so "女" becomes sex 0 for M3.
         */
        @ExcelReadDataFormat(replace = {"男|1", "女|0"})
        private Integer sex;
        private Integer age;
    }

    @Data
    public static class Price {
        /**
         * With dateFormat the value is cut to the day. The any-format test shows a 10:30 cell
         * arriving here as midnight, while plainDay keeps the time.
         */
        @ExcelReadDataFormat(dateFormat = "yyyy/MM/dd")
        private Date day;
        private Date plainDay;
        /**
         * Both affixes are removed before conversion: "¥12元" becomes 12.
         */
        @ExcelReadDataFormat(prefix = "¥", suffix = "元")
        private Integer amount;
        /**
         * The sheet has no fourth column, so count takes nullOf "5", converted to the field's
         * Integer type.
         */
        @ExcelReadDataFormat(nullOf = "5")
        private Integer count;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class CsvRow implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A static field; the CSV test checks it still holds "csv" after reading, so it is not
         * treated as a column.
         */
        static String source = "csv";
        /**
         * Maps the header "姓名" to name. age has no annotation and matches its header by field
         * name.
         */
        @CsvFieldName("姓名")
        private String name;
        private Integer age;
        /**
         * isSkip keeps the field out of both directions: read rows leave note null, and written
         * files have no note column.
         */
        @CsvFieldName(isSkip = true)
        private String note;
    }

    /**
     * Subclasses ReportModel so that dataComplement can be checked to create the filler months
     * with this class (months.get(0) is a Month).
     */
    public static class Month extends ExcelImpl.ReportModel {
        static Month of(int month) {
            Month m = new Month();
            m.setMonth(month);
            return m;
        }
    }

    /**
     * Midnight in the JVM's default zone. Excel cells hold zone-less wall time, so this value
     * compares equal to dates read back.
     */
    private static Date date(int y, int m, int d) {
        return Date.from(LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Two of the three remarks are null so nullOf shows up, and no is left null for sort to fill.
     */
    private static List<Person> people() {
        return Arrays.asList(new Person(null, "张三", 1, 3500.5, date(2024, 3, 5), null),
                new Person(null, "李四", 0, 4200.0, date(2024, 1, 2), "备注"),
                new Person(null, "王五", 1, 5000.0, date(2023, 12, 31), null));
    }

    /**
     * WorkbookFactory picks the xls or xlsx reader from the bytes themselves, so one helper serves
     * both formats.
     */
    private static Sheet sheet(byte[] bytes, int index) throws Exception {
        return WorkbookFactory.create(new ByteArrayInputStream(bytes)).getSheetAt(index);
    }

    /** Cells of a row joined by "|", as Excel shows them. */
    private static String row(Sheet sheet, int index) {
        // A null row falls through the loop guard and yields "".
        Row row = sheet.getRow(index);
        DataFormatter formatter = new DataFormatter();
        List<String> cells = new ArrayList<>();
        // getLastCellNum is one past the last cell index. Absent cells format to "", which keeps
        // positions aligned, as in "||Tom".
        for (int i = 0; row != null && i < row.getLastCellNum(); i++) {
            cells.add(formatter.formatCellValue(row.getCell(i)));
        }
        return String.join("|", cells);
    }

    /** A workbook of the given rows: Numbers numeric, Dates with the "m/d/yy" format, null no cell. */
    private static byte[] book(Workbook wb, Object[]... rows) throws Exception {
        // Each call adds a sheet named "S1". The caller keeps the Workbook, so extra sheets or
        // styles can be added after this returns.
        Sheet sheet = wb.createSheet("S1");
        // A single style is shared by every date cell. Changing its format through one cell, as
        // the any-date-format test does, changes all date cells in the book.
        CellStyle dateStyle = wb.createCellStyle();
        dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("m/d/yy"));
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                Object v = rows[r][c];
                // Every number is stored as a double, so 30 becomes numeric 30.0, which
                // DataFormatter shows as "30".
                if (v instanceof Number) {
                    row.createCell(c).setCellValue(((Number) v).doubleValue());
                } else if (v instanceof Date) {
                    Cell cell = row.createCell(c);
                    cell.setCellValue((Date) v);
                    cell.setCellStyle(dateStyle);
                } else if (v instanceof Boolean) {
                    row.createCell(c).setCellValue((Boolean) v);
                } else if (v != null) {
                    row.createCell(c).setCellValue(v.toString());
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The workbook stays open after writing, so callers may keep changing it and write again.
        wb.write(out);
        return out.toByteArray();
    }

    @Test
    void exportsAnnotatedBeansToWorkbookBytesAndStream() throws Exception {
        // The in-memory Workbook names its sheets "第N页", starting at 1.
        Workbook workbook = ExcelExportUtils.export(people(), Person.class);
        assertEquals("第1页", workbook.getSheetName(0));
        assertEquals("序号|姓名|性别|工资|生日|备注", row(workbook.getSheetAt(0), 0));
        // numFormat applies without count; nullOf fills the empty remark
        assertEquals("1|张三|男|3500.50|2024/03/05|-", row(workbook.getSheetAt(0), 1));

        // export2ByteArray and both export2OutputStream overloads are expected to give the same
        // content as the Workbook form.
        Sheet sheet = sheet(ExcelExportUtils.export2ByteArray(people(), Person.class), 0);
        assertEquals("2|李四|女|4200.00|2024/01/02|备注", row(sheet, 2));
        // wrapText is per column: the remark column wraps, the name column does not
        assertTrue(sheet.getRow(2).getCell(5).getCellStyle().getWrapText());
        assertFalse(sheet.getRow(2).getCell(1).getCellStyle().getWrapText());

        ByteArrayOutputStream stream = ExcelExportUtils.export2OutputStream(people(), Person.class);
        assertEquals("3|王五|男|5000.00|2023/12/31|-", row(sheet(stream.toByteArray(), 0), 3));
        ByteArrayOutputStream own = new ByteArrayOutputStream();
        ExcelExportUtils.export2OutputStream(people(), Person.class, own);
        // getLastRowNum is 0-based: one title row plus three people gives 3.
        assertEquals(3, sheet(own.toByteArray(), 0).getLastRowNum());
    }

    @Test
    void exportsPagesWithHeaderAndTailRows() throws Exception {
        List<Head> header = Collections.singletonList(new Head("人员名单", "制表: 王"));
        List<Tail> tail = Collections.singletonList(new Tail("共3人"));
        // A page size of 2 splits three people into two sheets. Each sheet repeats the header row
        // and the title row, followed by its data and then the tail row.
        byte[] bytes = ExcelExportUtils.export2ByteArray(header, null, tail, people(), Person.class, 2);
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes));
        assertEquals(2, workbook.getNumberOfSheets());
        Sheet first = workbook.getSheet("第1页");
        assertEquals("人员名单||制表: 王", row(first, 0));
        assertEquals("序号|姓名|性别|工资|生日|备注", row(first, 1));
        // On the first sheet: row 0 is the header, row 1 the titles, rows 2 and 3 the data, and
        // row 4 the tail.
        assertEquals("2|李四|女|4200.00|2024/01/02|备注", row(first, 3));
        assertEquals("|共3人", row(first, 4));
        Sheet second = workbook.getSheet("第2页");
        assertEquals("人员名单||制表: 王", row(second, 0));
        // The second page holds one person, so the tail moves up to row 3.
        assertEquals("1|王五|男|5000.00|2023/12/31|-", row(second, 2));
        assertEquals("|共3人", row(second, 3));

        // no data: the title row stays and the tail follows it
        Sheet empty = sheet(ExcelExportUtils.export2ByteArray(header, null, tail, new ArrayList<Person>(), Person.class, null), 0);
        assertEquals("序号|姓名|性别|工资|生日|备注", row(empty, 1));
        assertEquals("|共3人", row(empty, 2));
    }

    @Test
    void exportsToFile() throws Exception {
        File file = tmp.resolve("people.xlsx").toFile();
        // export2File writes to a path string; the file is reopened through POI to confirm the
        // content.
        ExcelExportUtils.export2File(people(), Person.class, file.getPath());
        try (Workbook workbook = WorkbookFactory.create(file)) {
            assertEquals("1|张三|男|3500.50|2024/03/05|-", row(workbook.getSheetAt(0), 1));
        }
    }

    @Test
    void exportsAsHttpDownload() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Writes the workbook into the servlet response. The content type, disposition header and
        // content length are all set on it.
        ExcelExportUtils.export(people(), Person.class, response);
        assertEquals("application/msexcel", response.getContentType());
        // the file name comes from @ExcelTitleStyle("人员"), URL-encoded as UTF-8
        String disposition = response.getHeader("Content-disposition");
        // The regex tolerates optional spaces around "=" and any text between the encoded title
        // and ".xlsx".
        assertTrue(disposition.matches("attachment;filename\\* ?= ?UTF-8''%E4%BA%BA%E5%91%98.*\\.xlsx"), disposition);
        byte[] body = response.getContentAsByteArray();
        // The declared content length must equal the number of body bytes actually written.
        assertEquals(body.length, response.getContentLength());
        assertEquals("1|张三|男|3500.50|2024/03/05|-", row(sheet(body, 0), 1));
    }

    @Test
    void exportsCustomTitlesFromFieldSettings() throws Exception {
        List<Order> orders = Collections.singletonList(new Order("A1",
                Arrays.asList(new DiyValue(7L, "颜色", "红"), new DiyValue(null, "尺寸", "XL")), 10));
        // settings by id and enable status: the Long id 7 finds the value of fieldId 7
        List<FieldSetting> settings = Arrays.asList(new FieldSetting(7L, "颜色", true), new FieldSetting(8L, "重量", false));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Fixed columns come first, then enabled custom columns: "单号|金额|颜色". "尺寸" has no setting,
        // so its value is dropped.
        ExcelExportUtils.export(settings, false, orders, Order.class, null, response);
        Sheet sheet = sheet(response.getContentAsByteArray(), 0);
        assertEquals("单号|金额|颜色", row(sheet, 0));
        assertEquals("A1|10|红", row(sheet, 1));

        // display settings: a plain field and a custom one matched by name when its id is null
        List<ShowSetting> shows = Arrays.asList(new ShowSetting("amount", "金额", true, false, null),
                new ShowSetting(null, "尺寸", true, true, null), new ShowSetting("code", "单号", false, false, null));
        // Builds the title map from display settings. code is hidden, amount is kept, and the
        // null-id custom field "尺寸" is found by name, in that order.
        Map<String, String> titles = ExcelImpl.getCustomizeExcelTitles(shows, true, Order.class);
        sheet = sheet(ExcelExportUtils.export2ByteArray(titles, orders, Order.class), 0);
        assertEquals("金额|尺寸", row(sheet, 0));
        assertEquals("10|XL", row(sheet, 1));

        // default titles include the custom list; later values stay under their own titles
        sheet = sheet(ExcelExportUtils.export2ByteArray(orders, Order.class), 0);
        assertEquals("单号|扩展|金额", row(sheet, 0));
        assertEquals("A1||10", row(sheet, 1));
    }

    @Test
    void exportsWithClassTakenFromData() throws Exception {
        // A null class makes the exporter take the class from the list's elements.
        assertEquals("1|张三|男|3500.50|2024/03/05|-", row(sheet(ExcelExportUtils.export2ByteArray(people(), null), 0), 1));
        // The cast picks the Class overload, since a bare null would be ambiguous.
        assertEquals("2|李四|女|4200.00|2024/01/02|备注", row(ExcelExportUtils.export(people(), (Class<?>) null).getSheetAt(0), 2));
        MockHttpServletResponse response = new MockHttpServletResponse();
        ExcelExportUtils.export(people(), null, response);
        assertEquals("序号|姓名|性别|工资|生日|备注", row(sheet(response.getContentAsByteArray(), 0), 0));
        // An empty list with a null class leaves nothing to take the class from, so a
        // CustomException naming "Class" is expected.
        CustomException e = assertThrows(CustomException.class,
                () -> ExcelExportUtils.export2ByteArray(new ArrayList<Person>(), null));
        assertTrue(e.getMessage().contains("Class"), e.getMessage());
    }

    @Test
    void simpleExportWithoutAnnotations() throws Exception {
        // 37230000 ms is 10 h 20 min 30 s, so Tom's join time is 2024-03-05 10:20:30 local.
        List<Plain> list = Arrays.asList(new Plain("Tom", 30, new Date(date(2024, 3, 5).getTime() + 37230000L), "x"),
                new Plain("Ann", 25, null, "y"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Three titles for the four Plain fields; "secret" is excluded by name, so the titles line
        // up with name, age and joined.
        ExcelSimpleExportUtils.export(new String[]{"名字", "年龄", "入职"}, "plain", Collections.singletonList("secret"), list, null, response);
        assertEquals("application/msexcel", response.getContentType());
        assertTrue(response.getHeader("Content-disposition").contains("plain"));
        Sheet sheet = sheet(response.getContentAsByteArray(), 0);
        assertEquals("名字|年龄|入职", row(sheet, 0));
        // Dates are written as "yyyy-MM-dd HH:mm:ss" text, while the Integer age stays a numeric
        // cell, as the next check shows.
        assertEquals("Tom|30|2024-03-05 10:20:30", row(sheet, 1));
        assertEquals(Cell.CELL_TYPE_NUMERIC, sheet.getRow(1).getCell(1).getCellType());
        // A null date leaves the cell blank.
        assertEquals("Ann|25|", row(sheet, 2));

        // chosen fields, one row per page
        response = new MockHttpServletResponse();
        // The field names choose and order the columns (age before name). A page size of 1 gives
        // one sheet per bean, so Ann is on "第2页".
        ExcelSimpleExportUtils.export("plain", new String[]{"年龄", "名字"}, new String[]{"age", "name"}, list, 1, response, 200);
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(response.getContentAsByteArray()));
        assertEquals(2, workbook.getNumberOfSheets());
        assertEquals("25|Ann", row(workbook.getSheet("第2页"), 1));
    }

    @Test
    void fillsTemplate() throws Exception {
        Path template = tmp.resolve("tpl.xlsx");
        // The template's cells are "name"/"AGE" in row 0, "标题"/empty/"name" in row 1, and the
        // number 3/"age" in row 2.
        Files.write(template, book(new XSSFWorkbook(), new Object[]{"name", "AGE"}, new Object[]{"标题", null, "name"}, new Object[]{3, "age"}));
        JSONObject json = new JSONObject();
        json.put("name", "Tom");
        json.put("age", 5);
        Sheet sheet = sheet(ExcelUtils.replaceExcel2ByteArray(json, "tpl.xlsx", template.toString()), 0);
        // "AGE" is replaced by 5, so matching text to keys ignores case.
        assertEquals("Tom|5", row(sheet, 0));
        // text that names no key is blanked
        assertEquals("||Tom", row(sheet, 1));
        // a number is kept
        assertEquals("3|5", row(sheet, 2));

        MockHttpServletResponse response = new MockHttpServletResponse();
        // A bean works in place of a JSONObject, and the given name becomes the download file
        // "result.xlsx".
        ExcelUtils.replaceExcel(new Plain("Ann", 7, null, null), "result", template.toString(), response);
        assertTrue(response.getHeader("Content-disposition").endsWith("result.xlsx"));
        assertEquals("Ann|7", row(sheet(response.getContentAsByteArray(), 0), 0));
    }

    @Test
    void readsAnnotatedBeansWithChecks() throws Exception {
        byte[] bytes = book(new XSSFWorkbook(), new Object[]{"编号", "姓名", "性别", "年龄"},
                new Object[]{"M1", "张三", "男", 30}, new Object[]{"M2", null, "女", 20},
                new Object[]{"M1", "李四", "女", 25}, new Object[]{"M3", "王五", "女", 41});
        // The 1 passed before the class matches the single title row in the bytes.
        ExcelVO<Member> vo = ExcelUtils.readExcel(new ByteArrayInputStream(bytes), "m.xlsx", 1, Member.class);
        // Of four data rows only M3 passes: M2 lacks a name and both M1 rows are duplicates.
        assertEquals(1, vo.getData().size());
        Member member = vo.getData().get(0);
        assertEquals("M3|王五|0|41", member.getCode() + "|" + member.getName() + "|" + member.getSex() + "|" + member.getAge());
        List<Map<String, String>> errors = vo.getErrorData();
        assertEquals(3, errors.size());
        assertEquals("姓名必填", errors.get(0).get("failReason"));
        assertEquals("M2", errors.get(0).get("code"));
        assertEquals("此处不能为空>>>color>>>10", errors.get(0).get("name"));
        // Both duplicate rows carry "数据重复". Their names are sorted before comparing so the check
        // does not depend on their order.
        assertEquals(Arrays.asList("数据重复", "数据重复"), Arrays.asList(errors.get(1).get("failReason"), errors.get(2).get("failReason")));
        assertEquals(Arrays.asList("张三", "李四"), errors.subList(1, 3).stream().map(m -> m.get("name")).sorted().collect(Collectors.toList()));

        // Given a ".csv" file name, readExcel refuses with a CustomException even though the bytes
        // are xlsx.
        assertThrows(CustomException.class, () -> ExcelUtils.readExcel(new ByteArrayInputStream(bytes), "m.csv", Member.class));
    }

    @Test
    void readsCellFormatsIntoFields() throws Exception {
        byte[] bytes = book(new XSSFWorkbook(), new Object[]{"日", "日", "金额"},
                new Object[]{date(2024, 3, 5), date(2024, 3, 6), "¥12元"});
        ExcelVO<Price> vo = ExcelUtils.readExcel(new ByteArrayInputStream(bytes), "p.xlsx", 1, Price.class);
        // No row failed, so the error list is empty rather than null.
        assertEquals(Collections.emptyList(), vo.getErrorData());
        Price price = vo.getData().get(0);
        // date cells, with and without an annotation
        assertEquals(date(2024, 3, 5), price.getDay());
        assertEquals(date(2024, 3, 6), price.getPlainDay());
        // prefix and suffix both come off
        assertEquals(12, price.getAmount());
        // a missing cell takes nullOf in the field's type
        assertEquals(5, price.getCount());
    }

    @Test
    void readsRawRows() throws Exception {
        byte[] bytes = book(new XSSFWorkbook(), new Object[]{"名", "数", "日"},
                new Object[]{"a", 12, date(2024, 3, 5)}, new Object[]{"b", 2.5, null});
        // The title row is dropped. An integral double prints as "12", 2.5 as "2.5", a date as
        // "yyyy-MM-dd", and the absent third cell of row b as "".
        List<List<String>> strings = ExcelUtils.readExcel2Str(new ByteArrayInputStream(bytes), "r.xlsx", 1, null, null, null);
        assertEquals(Arrays.asList(Arrays.asList("a", "12", "2024-03-05"), Arrays.asList("b", "2.5", "")), strings);
        // Objects keep the date as a Date, while the number still comes back as the text "12".
        // With the fourth argument set to 1, only the first data row is returned.
        List<List<Object>> objects = ExcelUtils.readExcel2Obj(new ByteArrayInputStream(bytes), "r.xlsx", 1, 1, null, null);
        assertEquals(Arrays.asList("a", "12", date(2024, 3, 5)), objects.get(0));
        assertEquals(1, objects.size());
    }

    @Test
    void readsCellsInAnyDateFormat() throws Exception {
        // 37800000 ms is 10 h 30 min, so the time is 2024-03-05 10:30 local.
        Date time = new Date(date(2024, 3, 5).getTime() + 37800000L);
        Workbook wb = new XSSFWorkbook();
        book(wb, new Object[]{"日", "日", "金额"}, new Object[]{time, time, "¥12元"}, new Object[]{"bad", time, "¥12元"});
        // Because the date style is shared, this format reaches every date cell in the book,
        // including the plainDay cells.
        wb.getSheetAt(0).getRow(1).getCell(0).getCellStyle().setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd hh:mm"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        byte[] bytes = out.toByteArray();
        // The string read drops the time even under the "yyyy-mm-dd hh:mm" format and gives only
        // the date text.
        assertEquals(Arrays.asList("2024-03-05", "2024-03-05", "¥12元"),
                ExcelUtils.readExcel2Str(new ByteArrayInputStream(bytes), "d.xlsx", 1, 1, null, null).get(0));
        // The object read keeps the full 10:30 Date in both date columns.
        assertEquals(Arrays.asList(time, time, "¥12元"), ExcelUtils.readExcel2Obj(new ByteArrayInputStream(bytes), "d.xlsx", 1, 1, null, null).get(0));
        ExcelVO<Price> vo = ExcelUtils.readExcel(new ByteArrayInputStream(bytes), "d.xlsx", 1, Price.class);
        assertEquals(date(2024, 3, 5), vo.getData().get(0).getDay());
        assertEquals(time, vo.getData().get(0).getPlainDay());
        // a date after the failing cell shows as date text in the error row
        assertEquals("2024-03-05", vo.getErrorData().get(0).get("plainDay"));
    }

    @Test
    void readsRawRowsOfEverySheet() throws Exception {
        Workbook wb = new XSSFWorkbook();
        // Builds four sheets: S1 and S3 each have a title row and one value, "empty" has no rows,
        // and S4 has a value at row 1 but nothing at row 0.
        book(wb, new Object[]{"名"}, new Object[]{"a"});
        wb.createSheet("empty");
        Sheet third = wb.createSheet("S3");
        third.createRow(0).createCell(0).setCellValue("名");
        third.createRow(1).createCell(0).setCellValue("b");
        wb.createSheet("S4").createRow(1).createCell(0).setCellValue("c");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        byte[] bytes = out.toByteArray();
        // an empty sheet neither ends nor fails the read
        assertEquals(Arrays.asList(Collections.singletonList("a"), Collections.singletonList("b")),
                ExcelUtils.readExcel2Str(new ByteArrayInputStream(bytes), "s.xlsx", 1, null, 0, 2));
        assertEquals(Arrays.asList(Collections.singletonList("a"), Collections.singletonList("b")),
                ExcelUtils.readExcel2Obj(new ByteArrayInputStream(bytes), "s.xlsx", 1, null, 0, 2));
        // a sheet with rows but no title row fails the read
        assertThrows(CustomException.class, () -> ExcelUtils.readExcel2Str(new ByteArrayInputStream(bytes), "s.xlsx", 1, null, null, null));
        assertThrows(CustomException.class, () -> ExcelUtils.readExcel2Obj(new ByteArrayInputStream(bytes), "s.xlsx", 1, null, null, null));
    }

    @Test
    void readsWithPlainPoiReader() throws Exception {
        File file = tmp.resolve("plain.xls").toFile();
        // Row 0 holds a string, a number, a boolean and a date. Row 1 starts with an absent cell
        // before "c".
        Files.write(file.toPath(), book(new HSSFWorkbook(), new Object[]{"a", 12, true, date(2024, 3, 5)}, new Object[]{null, "c"}));
        List<String[]> rows = ExcelUtils.readExcel(file);
        // This reader keeps row 0 (no title row is skipped) and prints the boolean as "true" and
        // the date as "yyyy-MM-dd".
        assertEquals(Arrays.asList("a", "12", "true", "2024-03-05"), Arrays.asList(rows.get(0)));
        // Unlike readExcel2Str, an absent cell comes back as null here, not "".
        assertEquals(Arrays.asList(null, "c"), Arrays.asList(rows.get(1)));
        assertEquals("12", ExcelUtils.readExcel("xls", Files.readAllBytes(file.toPath())).get(0)[1]);
        // Sheets are looked up by name. An unknown name yields an empty list in its slot instead
        // of an error.
        List<List<String[]>> byName = ExcelUtils.readAllExcel(file, Arrays.asList("S1", "nope"));
        assertEquals(2, byName.get(0).size());
        assertEquals(0, byName.get(1).size());
        // The bytes form with a type string returns one list per sheet; the book has only S1.
        assertEquals(1, ExcelUtils.readAllExcel("xls", Files.readAllBytes(file.toPath())).size());
    }

    @Test
    void writesWithPlainWriters() throws Exception {
        // The type string picks the POI format: "2003" gives an HSSF workbook and "2007" an XSSF
        // one.
        assertInstanceOf(HSSFWorkbook.class, ExcelUtils.createWorkbook("2003"));
        assertInstanceOf(XSSFWorkbook.class, ExcelUtils.createWorkbook("2007"));
        List<List<String>> content = Arrays.asList(Arrays.asList("标题", "b"), Arrays.asList("a much longer cell text here", "c"));
        String path = tmp.resolve("dir/made.xls").toString();
        // The "dir" folder does not exist beforehand, so the call is expected to create it before
        // writing.
        ExcelUtils.createExcel("S", content, "2003", path);
        assertEquals("a much longer cell text here|c", row(WorkbookFactory.create(new File(path)).getSheet("S"), 1));

        // widths follow the written text
        String styled = tmp.resolve("styled.xlsx").toString();
        ExcelUtils.createExcel("S", content, new XSSFWorkbook(), styled, Arrays.asList(null, null));
        Sheet sheet = WorkbookFactory.create(new File(styled)).getSheet("S");
        // The long text in column 0 is expected to make that column more than twice as wide as
        // column 1.
        assertTrue(sheet.getColumnWidth(0) > 2 * sheet.getColumnWidth(1), sheet.getColumnWidth(0) + " " + sheet.getColumnWidth(1));

        // Rows are String arrays and may differ in length; the second row has one cell.
        byte[] bytes = ExcelUtils.creatXlsxByte("T", Arrays.asList(new String[]{"x", "y"}, new String[]{"z"}));
        assertEquals("z", row(WorkbookFactory.create(new ByteArrayInputStream(bytes)).getSheet("T"), 1));
        Path txt = tmp.resolve("t.txt");
        // Each text line becomes a row and each tab starts a new cell.
        Files.write(txt, "a\tb\nc\td".getBytes(StandardCharsets.UTF_8));
        assertEquals("c|d", row(sheet(ExcelUtils.convertTxtToExcelBytes("T", txt.toString()), 0), 1));
    }

    @Test
    void helpersPairColumnsAndCompleteMonths() throws Exception {
        // Titles are trimmed and paired with values by position. The extra value "3" is ignored,
        // and a TreeMap gives a stable order for the string compare.
        Map<String, Object> imported = ExcelUtils.importUtil(new String[]{" a ", "b"}, new String[]{"1", "2", "3"});
        assertEquals("{a=1, b=2}", new TreeMap<>(imported).toString());
        // Fewer values than titles throws a RuntimeException with this message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> ExcelUtils.importUtil(new String[]{"a", "b"}, new String[]{"1"}));
        assertEquals("数据列不匹配,谢谢使用！", e.getMessage());

        // Keys beyond the supplied values map to null. The printed order A, B, C shows the keys
        // keep their input order.
        Map<String, String> map = ExcelImpl.getInstance().getRemainingPrincipalMap(new String[]{"A", "B", "C"}, new String[]{"1", "2"});
        assertEquals("{A=1, B=2, C=null}", map.toString());

        Map<String, Object> column = new HashMap<>();
        column.put("name", "Age");
        column.put("column", "age");
        Map<String, Object> export = new LinkedHashMap<>();
        // Each column map gives a title from "name" and a lookup key from "column". An export row
        // lacking "age" yields "", so the first entries read "Age" then "".
        assertEquals(Arrays.asList("Age", ""), ExcelUtils.encapsulationExportData(Collections.singletonList(column),
                Collections.singletonList(export)).stream().map(a -> a[0]).collect(Collectors.toList()));

        // months 3 and 4 plus a month-0 total become 1..12 with the total last
        List<Month> months = new ArrayList<>(Arrays.asList(Month.of(3), Month.of(4), Month.of(0)));
        ExcelImpl.dataComplement(months);
        // Months 1 to 12 plus the month-0 total make 13 entries. Missing months are inserted in
        // order, and the total moves last.
        assertEquals(13, months.size());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 12, 0), Arrays.asList(months.get(0).getMonth(), months.get(1).getMonth(),
                months.get(2).getMonth(), months.get(3).getMonth(), months.get(4).getMonth(), months.get(11).getMonth(), months.get(12).getMonth()));
        assertInstanceOf(Month.class, months.get(0));
    }

    @Test
    void readsCsvIntoBeansAndMaps() throws Exception {
        File file = tmp.resolve("in.csv").toFile();
        // Row 李四 has "x" for age, which cannot become an Integer.
        Files.write(file.toPath(), "姓名,age,note\n张三,3,n\n李四,x,n".getBytes(StandardCharsets.UTF_8));
        List<CsvRow> rows = CsvUtils.read(file, CsvRow.class);
        // The note column is present in the file, but isSkip leaves note null.
        assertEquals(new CsvRow("张三", 3, null), rows.get(0));
        // a value that does not convert leaves the field empty
        assertEquals(new CsvRow("李四", null, null), rows.get(1));
        // static fields are no columns
        assertEquals("csv", CsvRow.source);
        // The map form keys each value by its raw header, in header order, and converts "3" to a
        // number.
        List<Map<String, Object>> maps = CsvUtils.read(file.getPath());
        assertEquals("{姓名=张三, age=3, note=n}", maps.get(0).toString());
        assertEquals(2, maps.size());
        // the stream is closed once read
        byte[] bytes = Files.readAllBytes(file.toPath());
        boolean[] closed = new boolean[2];
        // Each anonymous stream records its close, so the check can see that both read overloads
        // close what they were given.
        CsvUtils.read(new ByteArrayInputStream(bytes) { public void close() { closed[0] = true; } }, ',', CsvRow.class);
        CsvUtils.read(new ByteArrayInputStream(bytes) { public void close() { closed[1] = true; } }, ',');
        assertEquals("[true, true]", Arrays.toString(closed));
    }

    @Test
    void writesBeansAndRowsToCsv() throws Exception {
        String path = tmp.resolve("out.csv").toString();
        CsvUtils.write(path, Arrays.asList(new CsvRow("张三", 3, "skip"), new CsvRow("李四", null, null)));
        List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        // The header uses the CsvFieldName name and omits the skipped note. A null age is written
        // as the text "null".
        assertEquals(Arrays.asList("姓名,age", "张三,3", "李四,null"), lines);
        // written back, it reads as before
        assertEquals(new CsvRow("张三", 3, null), CsvUtils.read(path, CsvRow.class).get(0));

        String rowsPath = tmp.resolve("rows.csv").toString();
        // A value containing the ';' delimiter is written in quotes, so it reads back as one cell.
        CsvUtils.write(rowsPath, new String[]{"a", "b"}, Collections.singletonList(new String[]{"1", "x;y"}), ';');
        assertEquals(Arrays.asList("a;b", "1;\"x;y\""), Files.readAllLines(Paths.get(rowsPath), StandardCharsets.UTF_8));
    }
}
