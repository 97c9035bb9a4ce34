/*
 * Shared BigDecimal constants from -10000 to 10000 in powers of ten, built with valueOf(double),
 * so each carries scale 1, as in 100.0.
 */
package com.velsaro.tool.constant;

import java.math.BigDecimal;

public class BigDecimalConstant {

    public final static BigDecimal NEGATIVE_TEN_THOUSAND = BigDecimal.valueOf(-10000.0);

    public final static BigDecimal NEGATIVE_THOUSAND = BigDecimal.valueOf(-1000.0);

    public final static BigDecimal NEGATIVE_HUNDRED = BigDecimal.valueOf(-100.0);

    public final static BigDecimal NEGATIVE_TEN = BigDecimal.valueOf(-10.0);

    public final static BigDecimal NEGATIVE_ONE = BigDecimal.valueOf(-1.0);

    /**
     * Scale 1 makes this unequal to BigDecimal.ZERO under equals, though compareTo returns 0, so
     * compare with compareTo.
     */
    public final static BigDecimal ZERO = BigDecimal.valueOf(0.0);

    public final static BigDecimal ONE = BigDecimal.valueOf(1.0);

    public final static BigDecimal TEN = BigDecimal.valueOf(10.0);

    public final static BigDecimal HUNDRED = BigDecimal.valueOf(100.0);

    public final static BigDecimal THOUSAND = BigDecimal.valueOf(1000.0);

    public final static BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000.0);

}
