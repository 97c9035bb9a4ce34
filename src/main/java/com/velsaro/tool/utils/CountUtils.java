/*
 * Null-tolerant arithmetic helpers for Integer, Long, Double and BigDecimal, plus discount,
 * currency-unit and inventory-cost calculations built on them. Every arithmetic overload first
 * maps null operands to zero through nullToZero, so callers may pass missing values. Varargs forms
 * fold the extra operands left to right onto the first. BigDecimal results without an explicit
 * scale are rounded HALF_UP to two places. Division by a zero or null divisor returns a zero value
 * instead of throwing. toYuan, toFen and calcCurrentInventoryCost delegate to these div and mul
 * overloads, so changing their defaults changes those results too.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.constant.BigDecimalConstant;
import com.velsaro.tool.constant.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 计算工具类
 *
 */
public class CountUtils {
    /**
     * 获取折扣率
     * @param amount 金额
     * @param discountAmount 折扣金额
     * @return 折扣率 [0,1]
     */
    public static double countDiscountRate(Long amount,Long discountAmount) {
        // A missing or zero discount returns 0.0 before the amount is checked. So amount 0 with
        // discount 0 gives 0, while amount 0 or null with a non-zero discount gives the full rate
        // 1.
        if (discountAmount == null || discountAmount == 0) {
            return 0.0;
        }
        if(amount == null || amount == 0){
            return 1;
        }
        // Ratio of discount to amount in double, e.g. 250 / 1000 = 0.25. Results outside [0,1] are
        // clamped below, so 1500 / 1000 returns 1 and -50 / 1000 returns 0.
        double discountRate = (double) discountAmount / amount;

        if (discountRate < 0) {
            return 0;
        }
        if (discountRate > 1) {
            return 1;
        }
        return discountRate;
    }

    /**
     * 根据折扣率计算折扣价格
     * @param payPrice 支付价格
     * @param discountRate 折扣率
     * @return 折扣价格
     */
    public static Long countDiscountPrice(Long payPrice, double discountRate) {
        if(payPrice == null){
            payPrice = 0L;
        }
        // The product is computed in double, then rounded HALF_UP to a whole number, e.g. 999 *
        // 0.25 = 249.75 becomes 250. A null price counts as 0 and yields 0.
        return BigDecimal.valueOf(payPrice * discountRate).setScale(0, RoundingMode.HALF_UP).longValue();
    }
    /**
     * 根据折扣率计算折扣后的价格
     * @param payPrice 支付价格
     * @param discountRate 折扣率
     * @return 折扣后的价格
     */
    public static Long countDiscountAfterPrice(Long payPrice, double discountRate) {
        // Subtracts the rounded discount from the price, so 999 with rate 0.25 gives 999 - 250 =
        // 749. Rounding happens only in countDiscountPrice, so discount and remainder add back to
        // payPrice.
        return payPrice - countDiscountPrice(payPrice,discountRate);
    }

    /**
     * null转0
     */
    public static int nullToZero(Integer i){
        return i == null?0:i;
    }
    /**
     * null转0
     */
    public static long nullToZero(Long i){
        return i == null?0:i;
    }
    /**
     * null转0
     */
    public static double nullToZero(Double i){
        return i == null ?0:i;
    }

    /**
     * null转0
     */
    public static BigDecimal nullToZero(BigDecimal i){
        // Returns the shared BigDecimalConstant.ZERO for null; a non-null value is returned as
        // passed, keeping its scale.
        return i == null?BigDecimalConstant.ZERO:i;
    }
    /**
     * Chosen for calls with exactly two Integer arguments, because Java prefers a fixed-arity
     * overload over the varargs one. Sums beyond int range wrap, as Java int arithmetic does.
     */
    public static int add(Integer one,Integer two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one + two;
    }

    public static int add(Integer one,Integer ...numbers){
        one = nullToZero(one);
        // Null elements in numbers count as zero. With no extra arguments, the first value is
        // returned, or 0 when it is null.
        for (Integer number: numbers) {
            one = one + nullToZero(number);
        }
        return one;
    }
    /**
     * Same null-to-zero rule as the int form, computed in long range.
     */
    public static long add(Long one,Long two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one + two;
    }

    public static long add(Long one,Long ...numbers){
        one = nullToZero(one);
        for (Long number: numbers) {
            one = one + nullToZero(number);
        }
        return one;
    }

    public static double add(Double one,Double two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one + two;
    }


    public static double add(Double one, Double ...numbers){
        one = nullToZero(one);
        for (Double number: numbers) {
            one = one + nullToZero(number);
        }
        return one;
    }


    public static BigDecimal add(BigDecimal one,BigDecimal two){
        // Defaults to scale 2 with HALF_UP, so 1.005 + 0.001 = 1.006 is returned as 1.01.
        return add(one,two,2,RoundingMode.HALF_UP);
    }
    public static BigDecimal add(BigDecimal one, BigDecimal... numbers){
        return add(one,2,RoundingMode.HALF_UP,numbers);
    }
    public static BigDecimal add(BigDecimal one,BigDecimal two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        // The exact sum is rounded once to scale, so the result always carries that many places,
        // e.g. 1 + 2 at scale 2 is 3.00.
        return one.add(two).setScale(scale,roundingMode);
    }

    public static BigDecimal add(BigDecimal one, int scale, RoundingMode roundingMode, BigDecimal ...numbers){
        one = nullToZero(one);
        for (BigDecimal number: numbers) {
            one = one.add(nullToZero(number));
        }
        // Operands are summed exactly and rounded once after the loop. So 0.004 + 0.004 + 0.004
        // gives 0.012 and then 0.01, rather than 0.00 from rounding each step.
        return one.setScale(scale,roundingMode);
    }



    public static int sub(Integer one,Integer two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one - two;
    }

    /**
     * Each extra operand is subtracted from the first in order, e.g. sub(10, 3, 2) = 5; null
     * operands subtract nothing.
     */
    public static int sub(Integer one,Integer ...numbers){
        one = nullToZero(one);
        for (Integer number: numbers) {
            one = one - nullToZero(number);
        }
        return one;
    }
    public static long sub(Long one,Long two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one - two;
    }

    public static long sub(Long one,Long ...numbers){
        one = nullToZero(one);
        for (Long number: numbers) {
            one = one - nullToZero(number);
        }
        return one;
    }

    public static double sub(Double one,Double two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one - two;
    }


    public static double sub(Double one, Double ...numbers){
        one = nullToZero(one);
        for (Double number: numbers) {
            one = one - nullToZero(number);
        }
        return one;
    }


    public static BigDecimal sub(BigDecimal one,BigDecimal two){
        return sub(one,two,2,RoundingMode.HALF_UP);
    }
    public static BigDecimal sub(BigDecimal one, BigDecimal... numbers){
        return sub(one,2,RoundingMode.HALF_UP,numbers);
    }
    public static BigDecimal sub(BigDecimal one,BigDecimal two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        // As with add, the difference is rounded once, so 1.00 - 0.005 at the default scale 2 is
        // 0.995, rounded HALF_UP to 1.00.
        return one.subtract(two).setScale(scale,roundingMode);
    }

    public static BigDecimal sub(BigDecimal one, int scale, RoundingMode roundingMode, BigDecimal ...numbers){
        one = nullToZero(one);
        for (BigDecimal number: numbers) {
            one = one.subtract(nullToZero(number));
        }
        return one.setScale(scale,roundingMode);
    }


    /**
     * Because null maps to zero, a null factor makes the product 0 rather than being skipped as in
     * add.
     */
    public static int mul(Integer one,Integer two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one * two;
    }

    public static int mul(Integer one,Integer ...numbers){
        one = nullToZero(one);
        for (Integer number: numbers) {
            // A single null or zero factor zeroes the running product for the rest of the loop;
            // int overflow wraps.
            one = one * nullToZero(number);
        }
        return one;
    }
    public static long mul(Long one,Long two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one * two;
    }

    public static long mul(Long one,Long ...numbers){
        one = nullToZero(one);
        for (Long number: numbers) {
            one = one * nullToZero(number);
        }
        return one;
    }

    public static double mul(Double one,Double two){
        one = nullToZero(one);
        two = nullToZero(two);
        return one * two;
    }


    public static double mul(Double one, Double ...numbers){
        one = nullToZero(one);
        for (Double number: numbers) {
            one = one * nullToZero(number);
        }
        return one;
    }


    /**
     * Default scale 2 HALF_UP, e.g. 1.234 × 2 = 2.468 becomes 2.47.
     */
    public static BigDecimal mul(BigDecimal one,BigDecimal two){
        return mul(one,two,2,RoundingMode.HALF_UP);
    }
    public static BigDecimal mul(BigDecimal one, BigDecimal... numbers){
        return mul(one,2,RoundingMode.HALF_UP,numbers);
    }
    public static BigDecimal mul(BigDecimal one,BigDecimal two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        return one.multiply(two).setScale(scale,roundingMode);
    }

    public static BigDecimal mul(BigDecimal one, int scale, RoundingMode roundingMode, BigDecimal ...numbers){
        one = nullToZero(one);
        for (BigDecimal number: numbers) {
            one = one.multiply(nullToZero(number));
        }
        // The full-precision product is rounded only once, after all factors are multiplied.
        return one.setScale(scale,roundingMode);
    }

    public static int div(Integer one,Integer two){
        one = nullToZero(one);
        two = nullToZero(two);
        // When NumeralUtils.equals reports the divisor equal to zero (null included, after
        // nullToZero), 0 is returned instead of an ArithmeticException. Otherwise Java integer
        // division truncates toward zero, e.g. 7 / 2 = 3 and -7 / 2 = -3.
        if(NumeralUtils.equals(two,0)){
            return 0;
        }
        return one / two;
    }

    public static int div(Integer one,Integer ...numbers){
        one = nullToZero(one);
        for (Integer number: numbers) {
            int two = nullToZero(number);
            // The first zero or null divisor ends the chain and returns 0, discarding the partial
            // quotient, so div(100, 5, 0, 2) returns 0.
            if(NumeralUtils.equals(two,0)){
                return 0;
            }
            one = one / two;
        }
        return one;
    }
    public static long div(Long one,Long two){
        one = nullToZero(one);
        two = nullToZero(two);
        if(NumeralUtils.equals(two,0L)){
            return 0;
        }
        return one / two;
    }

    public static long div(Long one,Long ...numbers){
        one = nullToZero(one);
        for (Long number: numbers) {
            long two = nullToZero(number);
            if(NumeralUtils.equals(two,0L)){
                return 0;
            }
            one = one / two;
        }
        return one;
    }

    public static double div(Double one,Double two){
        one = nullToZero(one);
        two = nullToZero(two);
        // A zero divisor returns 0.0 here, rather than the Infinity or NaN that double division
        // would produce.
        if(NumeralUtils.equals(two,0D)){
            return 0D;
        }
        return one / two;
    }


    public static double div(Double one, Double ...numbers){
        one = nullToZero(one);
        for (Double number: numbers) {
            double two = nullToZero(number);
            if(NumeralUtils.equals(two,0D)){
                return 0D;
            }
            one = one / two;
        }
        return one;
    }
 

    /**
     * Integer operands with a BigDecimal quotient rounded HALF_UP to scale, e.g. 7 / 2 at scale 2
     * is 3.50 and 2 / 3 is 0.67.
     */
    public static BigDecimal div(Integer one, Integer two, int scale){
        return div(one,two,scale,RoundingMode.HALF_UP);
    }
    public static BigDecimal div(Integer one, int scale, Integer ...numbers){
        return div(one,scale,RoundingMode.HALF_UP,numbers);
    }
    public static BigDecimal div(Integer one,Integer two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        if(NumeralUtils.equals(two,0)){
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(one).divide(BigDecimal.valueOf(two),scale,roundingMode);
    }

    public static BigDecimal div(Integer one, int scale, RoundingMode roundingMode, Integer ...numbers){
        BigDecimal oneDecimal = BigDecimal.valueOf(nullToZero(one));
        for (Integer number: numbers) {
            int two = nullToZero(number);
            if(NumeralUtils.equals(two,0)){
                // A zero divisor returns BigDecimal.ZERO, whose scale is 0, not the requested
                // scale.
                return BigDecimal.ZERO;
            }
            // Intermediate quotients keep 20 decimal places, and only the final value is cut to
            // scale. For example, 10 / 3 / 1 at scale 2 passes through 3.33333333333333333333 and
            // returns 3.33.
            oneDecimal = oneDecimal.divide(BigDecimal.valueOf(two),20,roundingMode);
        }
        return oneDecimal.setScale(scale,roundingMode);
    }

    public static BigDecimal div(Long one, Long two, int scale){
        return div(one,two,scale,RoundingMode.HALF_UP);
    }
    public static BigDecimal div(Long one, int scale, Long ...numbers){
        return div(one,scale,RoundingMode.HALF_UP,numbers);
    }

    public static BigDecimal div(Long one,Long two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        if(NumeralUtils.equals(two,0L)){
            return BigDecimal.ZERO;
        }
        // Long operands are converted exactly through BigDecimal.valueOf before dividing, so no
        // precision passes through double.
        return BigDecimal.valueOf(one).divide(BigDecimal.valueOf(two),scale,roundingMode);
    }

    public static BigDecimal div(Long one, int scale, RoundingMode roundingMode, Long ...numbers){
        BigDecimal oneDecimal = BigDecimal.valueOf(nullToZero(one));
        for (Long number: numbers) {
            long two = nullToZero(number);
            if(NumeralUtils.equals(two,0L)){
                return BigDecimal.ZERO;
            }
            oneDecimal = oneDecimal.divide(BigDecimal.valueOf(two),20,roundingMode);
        }
        return oneDecimal.setScale(scale,roundingMode);
    }


    public static BigDecimal div(Double one, Double two, int scale){
        return div(one,two,scale,RoundingMode.HALF_UP);
    }
    public static BigDecimal div(Double one, int scale, Double ...numbers){
        return div(one,scale,RoundingMode.HALF_UP,numbers);
    }

    public static BigDecimal div(Double one,Double two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        if(NumeralUtils.equals(two,0D)){
            return BigDecimal.ZERO;
        }
        // BigDecimal.valueOf(double) uses the double's shortest decimal string, so 0.1 enters as
        // 0.1 rather than its binary expansion.
        return BigDecimal.valueOf(one).divide(BigDecimal.valueOf(two),scale,roundingMode);
    }

    public static BigDecimal div(Double one, int scale, RoundingMode roundingMode, Double ...numbers){
        BigDecimal oneDecimal = BigDecimal.valueOf(nullToZero(one));
        for (Double number: numbers) {
            double two = nullToZero(number);
            if(NumeralUtils.equals(two,0D)){
                return BigDecimal.ZERO;
            }
            oneDecimal = oneDecimal.divide(BigDecimal.valueOf(two),20,roundingMode);
        }
        return oneDecimal.setScale(scale,roundingMode);
    }



    /**
     * Default scale 2 with HALF_UP, e.g. 1 / 3 gives 0.33.
     */
    public static BigDecimal div(BigDecimal one,BigDecimal two){
        return div(one,two,2,RoundingMode.HALF_UP);
    }
    public static BigDecimal div(BigDecimal one, BigDecimal... numbers){
        return div(one,2,RoundingMode.HALF_UP,numbers);
    }
    public static BigDecimal div(BigDecimal one, BigDecimal two, int scale){
        return div(one,two,scale,RoundingMode.HALF_UP);
    }
    public static BigDecimal div(BigDecimal one, int scale, BigDecimal ...numbers){
        return div(one,scale,RoundingMode.HALF_UP,numbers);
    }

    public static BigDecimal div(BigDecimal one,BigDecimal two,int scale, RoundingMode roundingMode){
        one = nullToZero(one);
        two = nullToZero(two);
        if(NumeralUtils.equals(two,BigDecimal.ZERO)){
            // For a zero or null divisor the divisor value itself is returned, so the result keeps
            // that value's own scale (the shared zero constant when null) instead of scale.
            return two;
        }
        return one.divide(two,scale,roundingMode);
    }

    public static BigDecimal div(BigDecimal one, int scale, RoundingMode roundingMode, BigDecimal ...numbers){
        one = nullToZero(one);
        for (BigDecimal number: numbers) {
            BigDecimal two = nullToZero(number);
            if(NumeralUtils.equals(two,BigDecimal.ZERO)){
                return two;
            }
            // Each step divides at 20 decimal places; rounding to scale comes only after the loop.
            one = one.divide(two,20,roundingMode);
        }
        return one.setScale(scale,roundingMode);
    }

    public static BigDecimal toYuan(Long fen){
        return toYuan(fen, RoundingMode.HALF_UP);
    }

    public static BigDecimal toYuan(Long fen,RoundingMode roundingMode){
        // Divides by Constant.HUNDRED_LONG at scale 2; a null amount is treated as zero by div.
        return div(fen,Constant.HUNDRED_LONG,2,roundingMode);
    }

    public static BigDecimal toYuan(Integer fen){
        return toYuan(fen, RoundingMode.HALF_UP);
    }

    public static BigDecimal toYuan(Integer fen,RoundingMode roundingMode){
        return div(fen,Constant.HUNDRED_INT,2,roundingMode);
    }


    /**
     * A null yuan counts as zero through mul and gives 0. Math.round takes halves toward positive
     * infinity, so a negative half such as -0.5 rounds to 0.
     */
    public static Long toFen(Double yuan){
        // 四舍五入，避免浮点误差导致少一分
        return Math.round(mul(yuan,Constant.HUNDRED_DOUBLE));
    }

    /**
     * Sub-cent amounts are rounded half-up, as in the Double overload. For example, 1.235 gives 124.
     */
    public static Long toFen(BigDecimal yuan){
        // Uses the scale-0 mul so longValue receives an already-whole number; a null yuan yields
        // 0.
        return mul(yuan,BigDecimalConstant.HUNDRED,0,RoundingMode.HALF_UP).longValue();
    }

    public static Long toFen(Long yuan){
        // Exact long multiplication with no rounding; a null yuan counts as zero.
        return mul(yuan,Constant.HUNDRED_LONG);
    }
    public static Long toFen(Integer yuan){
        // Widening to long before multiplying keeps the product in long range rather than int
        // range.
        return mul((long) nullToZero(yuan),Constant.HUNDRED_LONG);
    }


    /**
     *  计算当前库存成本
     * @param currentInventory 之前库存
     * @param currentInventoryCost 之前库存成本
     * @param newInInventory 新入库库存
     * @param newInventoryCost 新入库成本
     * @return 新的库存成本
     */
    public static BigDecimal calcCurrentInventoryCost(BigDecimal currentInventory, BigDecimal currentInventoryCost, BigDecimal newInInventory, BigDecimal newInventoryCost, BigDecimal giveNumber){
        // currentInventory is dereferenced directly, so it must be non-null; the other arguments
        // go through null-to-zero helpers. Zero or negative stock is clamped to zero, so an
        // oversold balance adds neither value nor quantity.
        currentInventory = currentInventory.compareTo(BigDecimal.ZERO) <= 0 ?BigDecimal.ZERO:currentInventory;
        // Value of the existing stock, rounded to 2 places by the default mul.
        BigDecimal inventory = mul(currentInventory,currentInventoryCost);
        // Intermediate values are printed to standard output on every call.
        System.out.println("\n\n之前的库存:{"+currentInventory+"},成本:{"+currentInventoryCost+"}，库存成本{"+inventory+"}\n\n");

        BigDecimal newInventory = mul(newInInventory,newInventoryCost);

        System.out.println("\n\n新入库的库存:{"+newInInventory+"},赠送数量{"+giveNumber+"},成本:{"+newInventoryCost+"}，库存成本{"+newInventory+"}\n\n");


        // Weighted average unit cost: total value divided by new plus existing plus given
        // quantity, at scale 5 HALF_UP. Given units add quantity but no value, which lowers the
        // unit cost. For example, 10 at 2.00 and 5 at 3.00 with 5 given gives (20.00 + 15.00) / 20
        // = 1.75000. A zero total quantity returns the zero divisor from div.
        BigDecimal bigDecimal = div(add(inventory,newInventory),add(newInInventory,add(currentInventory,giveNumber)),5);

        System.out.println("\n\n新的库存成本:{"+bigDecimal+"}\n\n");

        return bigDecimal;
    }

    /**
     *  计算当前库存成本
     * @param currentInventory 之前库存
     * @param currentInventoryCost 之前库存成本
     * @param newInInventory 新入库库存
     * @param newInventoryCost 新入库成本
     * @return 新的库存成本
     */
    public static BigDecimal calcCurrentInventoryCost(BigDecimal currentInventory,BigDecimal currentInventoryCost,BigDecimal newInInventory,BigDecimal newInventoryCost){
        // Same calculation with no given units.
        return calcCurrentInventoryCost(currentInventory,currentInventoryCost,newInInventory,newInventoryCost, BigDecimal.ZERO);
    }

    /**
     *  计算当前库存成本
     * @param currentInventory 之前库存
     * @param currentInventoryCost 之前库存成本
     * @param newInInventory 新入库库存
     * @param newInventoryCost 新入库成本
     * @return 新的库存成本
     */
    public static BigDecimal calcCurrentInventoryCost(Double currentInventory,Double currentInventoryCost,Double newInInventory,Double newInventoryCost,Double giveNumber){
        // Each Double is unboxed for BigDecimal.valueOf, so all five must be non-null, unlike the
        // BigDecimal form where only currentInventory is required.
        return calcCurrentInventoryCost(BigDecimal.valueOf(currentInventory),BigDecimal.valueOf(currentInventoryCost),BigDecimal.valueOf(newInInventory),BigDecimal.valueOf(newInventoryCost),BigDecimal.valueOf(giveNumber));
    }


}
