package com.velsaro.tool;

import com.velsaro.tool.utils.BeanUtils;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Beans, collections, expiring maps, atomics
 */
class BeansTest {

    @Test
    void convertVarTypeToDate() {
        Object date = BeanUtils.convertVarType("2024-03-05 10:20:30", Date.class, null);
        assertEquals(Date.from(LocalDateTime.of(2024, 3, 5, 10, 20, 30).atZone(ZoneId.systemDefault()).toInstant()), date);
    }

}
