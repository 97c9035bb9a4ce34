package com.velsaro.tool;

import com.velsaro.tool.utils.StringUtil;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Strings, pinyin, ids, templates
 */
class StringToolsTest {

    @Test
    void fullSpell() {
        assertEquals("zhongguo", StringUtil.getFullSpell("中国"));
    }

}
