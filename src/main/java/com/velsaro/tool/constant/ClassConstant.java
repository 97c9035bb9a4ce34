/*
 * Holds the names, paths, log formats and String.format templates used to generate, for one entity
 * class, a MyBatis mapper XML, a @Mapper DAO interface and a Spring repository class. Statement
 * ids in the XML templates match the DAO method names, and the DAO binds each list parameter as
 * "items", which the foreach elements read, so these templates have to change together. The XML
 * template writes its own select and delete statements and leaves five open slots before them.
 */
package com.velsaro.tool.constant;

/**
 * 类
 *
 */
public class ClassConstant {

    public static final String DAO = "DAO";

    public static final String DAO_LOWER_CASE = "dao";

    public static final String REPOSITORY = "DAORepository";

    public static final String REPOSITORY_LOWER_CASE = "repository";

    /**
     * Both paths have no leading slash and end with one, so a package path or file name can be
     * appended directly.
     */
    public static final String SRC_MAI_JAVA_FILE_PATH = "src/main/java/";

    public static final String SRC_MAIN_RESOURCES_MAPPERS_FILE_PATH = "src/main/resources/mappers/";

    public static final String JAVA_EXTENSION_NAME_DOT = ".java";

    public static final String JAVA_EXTENSION_NAME = "java";

    /**
     * Appended to a base name, e.g. "User" gives "User-Mapper.xml".
     */
    public static final String MAPPER_EXTENSION_NAME = "-Mapper.xml";

    public static final String ID = "id";

    /**
     * Pieces for value lists: "#{item." + "name" + "}," gives "#{item.name},"; the last trailing
     * comma has to be dropped before the list fills a "(%s)" slot.
     */
    public static final String BRACKETS_ITEM = "#{item.";

    public static final String BRACKETS = "#{";

    public static final String BRACKETS_END = "},";

    /**
     * Column + " = VALUES(" + column + ")," gives "name = VALUES(name),", the shape of an ON
     * DUPLICATE KEY UPDATE entry.
     */
    public static final String BRACKETS_VALUES = " = VALUES(";

    public static final String BRACKETS_VALUES_END = "),";

    public static final String ITEMS = "items";

    public static final String CLASS_EXTENSION_NAME_DOT = ".class";

    public static final String CLASS_EXTENSION_NAME = "class";

    public static final String FILE = "file";

    public static final String JAR = "jar";

    /**
     * A regex class matching a literal dot, so splitting "com.x" with it yields two parts.
     */
    public static final String BRACKETS_DOT = "[.]";


    /**
     * Takes four arguments in order: table name, class name, class path, package path.
     */
    public static final String LOG_PARAM = "\n表名：%s \n类名：%s\n类路径：%s\n包路径：%s";

    public static final String LOG_DAO_START = "创建DAO文件【%s】开始。。。";

    public static final String LOG_DAO_END = "创建DAO文件【%s】成功！\n";

    public static final String LOG_FACTORY_START = "创建Repository文件【%s】开始。。。";

    public static final String LOG_FACTORY_END = "创建Repository文件【%s】成功！\n";

    public static final String LOG_XML_START = "创建XML文件【%s】开始。。。";

    public static final String LOG_XML_END = "创建XML文件【%s】成功！\n";

    /**
     * Takes the class name; the message says the class needs a Table annotation and its fields
     * Column annotations.
     */
    public static final String LOG_ERROR = "\n类【%s】格式错误，类必须要包含Table注解，相应属性上必须要包含Column注解！\n";

    /**
     * Five placeholders in order: table, column list, foreach collection name, one item's value
     * list, update list. It uses MySQL's ON DUPLICATE KEY UPDATE, and useGeneratedKeys writes
     * generated keys back into the id property.
     */
    public static final String MYBATIS_BATCH_INSERT_UPDATE_SQL = "<insert id=\"saveAndUpdateAll\" parameterType=\"list\" useGeneratedKeys=\"true\" keyProperty=\"id\">\n" +
            "       INSERT INTO %s \n" +
            "             (%s) \n" +
            "       VALUES\n" +
            "       <foreach collection=\"%s\" separator=\",\" item=\"item\">\n" +
            "             (%s)\n" +
            "       </foreach>\n" +
            "       ON DUPLICATE KEY UPDATE \n" +
            "             %s\n" +
            "   </insert>\n";

    /**
     * Four placeholders: table, column list, collection name, one item's value list; a plain
     * multi-row insert.
     */
    public static final String MYBATIS_BATCH_INSERT_SQL = "<insert id=\"saveAll\" parameterType=\"list\" useGeneratedKeys=\"true\" keyProperty=\"id\">\n" +
            "       INSERT INTO %s \n" +
            "             (%s) \n" +
            "       VALUES\n" +
            "       <foreach collection=\"%s\" separator=\",\" item=\"item\">\n" +
            "             (%s)\n" +
            "       </foreach>\n" +
            "   </insert>\n";

    /**
     * Same four placeholders as saveAll, but without useGeneratedKeys, so no generated keys are
     * read back and items keep the ids they carry.
     */
    public static final String MYBATIS_BATCH_INSERT_BY_ID_SQL = "<insert id=\"saveAllById\" parameterType=\"list\">\n" +
            "       INSERT INTO %s \n" +
            "             (%s) \n" +
            "       VALUES\n" +
            "       <foreach collection=\"%s\" separator=\",\" item=\"item\">\n" +
            "             (%s)\n" +
            "       </foreach>\n" +
            "   </insert>\n";

    /**
     * Two placeholders: column name, then property name. For column name and items with ids 1 and
     * 2 it renders "name = CASE WHEN id = #{item.id} THEN #{item.name} ... END," with one WHEN per
     * item; the trailing comma lets fragments be concatenated.
     */
    public static final String MYBATIS_BATCH_UPDATE_SET_SQL = "<trim prefix=\"%s = CASE\" suffix=\",\">\n" +
            "                <foreach collection=\"items\" item=\"item\">\n" +
            "                     WHEN id = #{item.id} THEN #{item.%s}\n" +
            "                </foreach>\n" +
            "                END\n" +
            "            </trim>\n" +
            "           ";

    /**
     * Two placeholders: table, then the concatenated CASE fragments. suffixOverrides strips the
     * comma after the last fragment, and WHERE id IN limits the update to the listed items' rows.
     */
    public static final String MYBATIS_BATCH_UPDATE_SQL = "<update id=\"updateAll\" parameterType=\"list\" >\n" +
            "        UPDATE %s\n" +
            "        <trim prefix=\"SET\" suffixOverrides=\",\">\n" +
            "            %s\n" +
            "        </trim>\n" +
            "        WHERE id IN\n" +
            "        <foreach collection=\"items\" item=\"item\" open=\"(\" close=\")\" separator=\",\">\n" +
            "            #{item.id}\n" +
            "        </foreach>\n" +
            "    </update>";

    /**
     * Four placeholders: table, column list, value list, update list. The single item is the
     * parameter itself, so values bind as #{property}, not #{item.property}.
     */
    public static final String MYBATIS_INSERT_SQL = "<insert id=\"save\" useGeneratedKeys=\"true\" keyProperty=\"id\">\n" +
            "       INSERT INTO %s \n" +
            "           (%s) \n" +
            "       VALUES \n" +
            "           (%s)\n" +
            "       ON DUPLICATE KEY UPDATE \n" +
            "           %s\n" +
            "   </insert>";

    /**
     * Seventeen placeholders in order: namespace (the DAO's fully qualified name), five statement
     * slots, then result type and table for getAll, getById and getAllById, then the table for
     * deleteAll, deleteAllBy, deleteAllById, deleteById and truncate. getAllById and deleteAllById
     * read plain ids, while deleteAllBy reads item.id from entities.
     */
    public static final String MYBATIS_XML_CONTENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">\n" +
            "<mapper namespace=\"%s\">\n" +
            "    \n" +
            "    %s\n" +
            "    \n" +
            "    %s\n" +
            "    \n" +
            "    %s\n\n" +
            "    %s\n\n" +
            "    %s\n" +
            "    \n" +
            "    <select id=\"getAll\" resultType=\"%s\">\n" +
            "        SELECT * FROM %s ORDER BY id\n" +
            "    </select>\n" +
            "    \n" +
            "    <select id=\"getById\" resultType=\"%s\">\n" +
            "        SELECT * FROM %s WHERE id = #{id} LIMIT 1\n" +
            "    </select>\n" +
            "    \n" +
            "    <select id=\"getAllById\" resultType=\"%s\">\n" +
            "        SELECT * FROM %s WHERE id IN \n" +
            "        <foreach collection=\"items\" separator=\",\" item=\"item\" open=\"(\" close=\")\">\n" +
            "            #{item}\n" +
            "        </foreach>\n" +
            "        ORDER BY id\n" +
            "    </select>\n" +
            "     \n" +
            "    <delete id=\"deleteAll\">\n" +
            "        DELETE FROM %s \n" +
            "    </delete>\n" +
            "     \n" +
            "    <delete id=\"deleteAllBy\">\n" +
            "        DELETE FROM %s WHERE id IN\n" +
            "        <foreach collection=\"items\" separator=\",\" item=\"item\" open=\"(\" close=\")\">\n" +
            "            #{item.id}\n" +
            "        </foreach> \n" +
            "    </delete>\n" +
            "    \n" +
            "    <delete id=\"deleteAllById\">\n" +
            "        DELETE FROM %s WHERE id IN \n" +
            "        <foreach collection=\"items\" separator=\",\" item=\"item\" open=\"(\" close=\")\">\n" +
            "            #{item}\n" +
            "        </foreach>\n" +
            "    </delete>\n" +
            "    \n" +
            "    <delete id=\"deleteById\">\n" +
            "        DELETE FROM %s WHERE id = #{id}\n" +
            "    </delete>\n\n" +
            "    <delete id=\"truncate\">\n" +
            "        TRUNCATE TABLE %s\n" +
            "    </delete>\n" +
            "    \n" +
            "</mapper>\n";

    /**
     * Fifteen placeholders: package prefix, entity import, class-name and package text for the
     * header, creation time, interface name, then the entity type for each of the nine typed
     * signatures. The prefix must end with a dot, because "dao" follows it directly.
     */
    public static final String MYBATIS_DAO_CONTENT = "package %sdao;\n" +
            "\n" +
            "import org.apache.ibatis.annotations.Mapper;\n" +
            "import org.apache.ibatis.annotations.Param;\n" +
            "import %s;\n" +
            "\n" +
            "import java.util.List;\n" +
            "\n" +
            "/**\n" +
            " * 类名: %sDAO\n" +
            " * 包名: %sdao\n" +
            " * 创建人: 张三\n" +
            " * 创建时间: %s\n" +
            " * 描述: dao\n" +
            " *\n" +
            " * @author ExampleDev\n" +
            " */\n" +
            "@Mapper\n" +
            "public interface %s {\n" +
            "\n" +
            "    /**\n" +
            "     * 批量插入、更新\n" +
            "     * 效率高\n" +
            "     * 此方法支持同时批量的插入和更像操作，缺点时只能返回第一条插入数据的主键id\n" +
            "     * 如果需要混合操作且返回主键id，请使用Repository类中的'saveAndUpdateAll'方法\n" +
            "     */\n" +
            "    void saveAndUpdateAll(@Param(\"items\") List<%s> params);\n" +
            "\n" +
            "    /**\n" +
            "     * 批量插入\n" +
            "     */\n" +
            "    void saveAll(@Param(\"items\") List<%s> params);\n" +
            "\n" +
            "    /**\n" +
            "     * 批量插入(根据id)\n" +
            "     */\n" +
            "    void saveAllById(@Param(\"items\") List<%s> params);\n" +
            "\n" +
            "    /**\n" +
            "     * 批量更新\n" +
            "     */\n" +
            "    void updateAll(@Param(\"items\") List<%s> params);\n" +
            "\n" +
            "    /**\n" +
            "     * 插入、更新\n" +
            "     */\n" +
            "    void save(%s item);\n" +
            "\n" +
            "    /**\n" +
            "     * 查询全部\n" +
            "     */\n" +
            "    List<%s> getAll();\n" +
            "\n" +
            "    /**\n" +
            "     * 根据id查询\n" +
            "     */\n" +
            "    %s getById(Long id);\n" +
            "\n" +
            "    /**\n" +
            "     * 根据id批量查询\n" +
            "     */\n" +
            "    List<%s> getAllById(@Param(\"items\") List<Long> ids);\n" +
            "\n" +
            "    /**\n" +
            "     * 删除全部\n" +
            "     */\n" +
            "    void deleteAll();\n" +
            "\n" +
            "    /**\n" +
            "     * 根据对象批量删除全部\n" +
            "     */\n" +
            "    void deleteAllBy(@Param(\"items\") List<%s> params);\n" +
            "\n" +
            "    /**\n" +
            "     * 根据id批量删除全部\n" +
            "     */\n" +
            "    void deleteAllById(@Param(\"items\") List<Long> ids);\n" +
            "\n" +
            "    /**\n" +
            "     * 根据id删除全部\n" +
            "     */\n" +
            "    void deleteById(Long id);\n" +
            "\n" +
            "    /**\n" +
            "     * 清除表，id将初始化\n" +
            "     */\n" +
            "    void truncate();\n" +
            "\n\n" +
            "}\n";

    /**
     * Fifteen placeholders: package prefix, two imports, header name and package, creation time,
     * class name, DAO type and field name, entity type and list parameter name, entity type, the
     * list parameter name again, then the DAO field name twice. The list parameter is one slot
     * plus "s", so both of its slots need the same value. Updates run before inserts, and an empty
     * part skips its DAO call.
     */
    public static final String MYBATIS_FACTORY_CONTENT = "package %sdao.repository;\n" +
            "\n" +
            "import com.velsaro.tool.bean.dto.SaveUpdateDTO;\n" +
            "import com.velsaro.tool.utils.ArrayUtils;\n" +
            "import org.springframework.beans.factory.annotation.Autowired;\n" +
            "import org.springframework.stereotype.Component;\n" +
            "import %s;\n" +
            "import %s;\n" +
            "\n" +
            "import java.util.List;\n" +
            "\n" +
            "/**\n" +
            " * 类名: %sDaoRepository\n" +
            " * 包名: %sdao.repository\n" +
            " * 创建人: 张三\n" +
            " * 创建时间: %s\n" +
            " * 描述: factory\n" +
            " *\n" +
            " * @author ExampleDev\n" +
            " */\n" +
            "@Component\n" +
            "public class %s {\n" +
            "\n" +
            "    @Autowired\n" +
            "    private %s %s;\n" +
            "\n" +
            "    /**\n" +
            "     * 插入、修改\n" +
            "     * 效率相对（dao中的saveAndUpdateAll方法）较低\n" +
            "     * 支持插入修改混合，并且能返回主键id\n" +
            "     */\n" +
            "    public void saveAndUpdateAll(List<%s> %ss) {\n" +
            "        SaveUpdateDTO<%s> carInfoSaveUpdateDTO = ArrayUtils.splitSaveAndUpdateBeans(%ss);\n" +
            "        if (ArrayUtils.isNotEmpty(carInfoSaveUpdateDTO.getUpdates())) {\n" +
            "            %s.updateAll(carInfoSaveUpdateDTO.getUpdates());\n" +
            "        }\n" +
            "        if (ArrayUtils.isNotEmpty(carInfoSaveUpdateDTO.getSaves())) {\n" +
            "            %s.saveAll(carInfoSaveUpdateDTO.getSaves());\n" +
            "        }\n" +
            "    }\n" +
            "\n\n" +
            "}";

}
