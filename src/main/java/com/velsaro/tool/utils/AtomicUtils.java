/*
 * Static helpers that create atomic holders for int, long, double, float, BigDecimal, boolean,
 * String and arbitrary values, and apply one arithmetic step to an existing holder. Each update
 * method does nothing when the holder or the operand is null. Otherwise it calls updateAndGet, so
 * the read, compute and write are retried until no other thread has changed the value in between.
 * Double, float and BigDecimal have no dedicated atomic class here and are kept in an
 * AtomicReference, whose lambda returns a new boxed or immutable value on every step.
 */
package com.velsaro.tool.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class AtomicUtils {

    /*-----------------------------------------------------------------*\
     * int begin
     \*-----------------------------------------------------------------*/

    public static AtomicInteger newAtomicInteger() {
        return newAtomicInteger(0);
    }

    public static AtomicInteger newAtomicInteger(int defValue) {
        return new AtomicInteger(defValue);
    }

    public static void intAdd(AtomicInteger atomic, Integer number) {
        if (atomic != null && number != null) {
            // updateAndGet may run the lambda more than once under contention; the lambda uses
            // only the operand, so a repeat is harmless. These void methods discard the updated
            // value.
            atomic.updateAndGet(v -> v + number);
        }
    }

    public static void intSub(AtomicInteger atomic, Integer number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v - number);
        }
    }

    public static void intMul(AtomicInteger atomic, Integer number) {
        if (atomic != null && number != null) {
            // int multiplication wraps on overflow without error: 50000 * 50000 leaves
            // -1794967296.
            atomic.updateAndGet(v -> v * number);
        }
    }

    public static void intDiv(AtomicInteger atomic, Integer number) {
        if (atomic != null && number != null) {
            // Integer division truncates toward zero (7 / 2 gives 3, -7 / 2 gives -3), and a zero
            // operand throws ArithmeticException out of this method, leaving the stored value
            // unchanged.
            atomic.updateAndGet(v -> v / number);
        }
    }

    /*-----------------------------------------------------------------*\
     * int end
     \*-----------------------------------------------------------------*/


    /*-----------------------------------------------------------------*\
     * long begin
     \*-----------------------------------------------------------------*/
    public static AtomicLong newAtomicLong() {
        return newAtomicLong(0L);
    }

    public static AtomicLong newAtomicLong(long defValue) {
        return new AtomicLong(defValue);
    }

    public static void longAdd(AtomicLong atomic, Long number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v + number);
        }
    }

    public static void longSub(AtomicLong atomic, Long number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v - number);
        }
    }

    public static void longMul(AtomicLong atomic, Long number) {
        if (atomic != null && number != null) {
            // long arithmetic also wraps silently on overflow, only over a larger range.
            atomic.updateAndGet(v -> v * number);
        }
    }

    public static void longDiv(AtomicLong atomic, Long number) {
        if (atomic != null && number != null) {
            // As with int, a zero divisor throws ArithmeticException and the held value stays as
            // it was.
            atomic.updateAndGet(v -> v / number);
        }
    }
    /*-----------------------------------------------------------------*\
     * long end
     \*-----------------------------------------------------------------*/

    /*-----------------------------------------------------------------*\
     * refDouble begin
     \*-----------------------------------------------------------------*/
    public static AtomicReference<Double> newAtomicDouble() {
        return newAtomicDouble(0D);
    }

    public static AtomicReference<Double> newAtomicDouble(double defValue) {
        return new AtomicReference<>(defValue);
    }

    public static void doubleAdd(AtomicReference<Double> atomic, Double number) {
        if (atomic != null && number != null) {
            // The lambda unboxes the current Double, computes and boxes a new one; the
            // compare-and-set inside updateAndGet checks the very reference it read, so boxing
            // does not break the retry.
            atomic.updateAndGet(v -> v + number);
        }
    }

    public static void doubleSub(AtomicReference<Double> atomic, Double number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v - number);
        }
    }

    public static void doubleMul(AtomicReference<Double> atomic, Double number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v * number);
        }
    }

    public static void doubleDiv(AtomicReference<Double> atomic, Double number) {
        if (atomic != null && number != null) {
            // Floating-point division by zero does not throw: 1.0 / 0 gives Infinity and 0.0 / 0
            // gives NaN, and NaN then stays in the holder through every later step.
            atomic.updateAndGet(v -> v / number);
        }
    }
    /*-----------------------------------------------------------------*\
     * refDouble end
     \*-----------------------------------------------------------------*/


    /*-----------------------------------------------------------------*\
     * refFloat begin
     \*-----------------------------------------------------------------*/
    public static AtomicReference<Float> newAtomicFloat() {
        return newAtomicFloat(0F);
    }

    public static AtomicReference<Float> newAtomicFloat(float defValue) {
        return new AtomicReference<>(defValue);
    }

    public static void floatAdd(AtomicReference<Float> atomic, Float number) {
        if (atomic != null && number != null) {
            // A float keeps about seven significant digits, so repeated adds drift; the BigDecimal
            // helpers keep sums and products exact.
            atomic.updateAndGet(v -> v + number);
        }
    }

    public static void floatSub(AtomicReference<Float> atomic, Float number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v - number);
        }
    }

    public static void floatMul(AtomicReference<Float> atomic, Float number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v * number);
        }
    }

    public static void floatDiv(AtomicReference<Float> atomic, Float number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v / number);
        }
    }
    /*-----------------------------------------------------------------*\
     * refFloat end
     \*-----------------------------------------------------------------*/


    /*-----------------------------------------------------------------*\
     * refBigDecimal begin
     \*-----------------------------------------------------------------*/
    public static AtomicReference<BigDecimal> newAtomicBigDecimal() {
        return newAtomicBigDecimal(BigDecimal.ZERO);
    }

    public static AtomicReference<BigDecimal> newAtomicBigDecimal(BigDecimal defValue) {
        return new AtomicReference<>(defValue);
    }

    public static void bigDecimalAdd(AtomicReference<BigDecimal> atomic, BigDecimal number) {
        if (atomic != null && number != null) {
            // BigDecimal is immutable, so add returns a new instance that replaces the held one.
            atomic.updateAndGet(v -> v.add(number));
        }
    }

    public static void bigDecimalSub(AtomicReference<BigDecimal> atomic, BigDecimal number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v.subtract(number));
        }
    }

    public static void bigDecimalMul(AtomicReference<BigDecimal> atomic, BigDecimal number) {
        if (atomic != null && number != null) {
            atomic.updateAndGet(v -> v.multiply(number));
        }
    }

    public static void bigDecimalDiv(AtomicReference<BigDecimal> atomic, BigDecimal number) {
        if (atomic != null && number != null) {
            // The quotient is fixed to four decimals with HALF_DOWN: 1 / 3 gives 0.3333, 1 / 8
            // gives 0.1250, and an exact tie such as 0.00005 / 1 gives 0.0000. A zero divisor
            // throws ArithmeticException.
            atomic.updateAndGet(v -> v.divide(number, 4, RoundingMode.HALF_DOWN));
        }
    }
    /*-----------------------------------------------------------------*\
     * refBigDecimal end
     \*-----------------------------------------------------------------*/


    /*-----------------------------------------------------------------*\
     * refBoolean begin
     \*-----------------------------------------------------------------*/

    public static AtomicBoolean newAtomicBoolean() {
        // Unlike the other no-argument factories, which start at zero or an empty string, the
        // boolean holder starts true.
        return newAtomicBoolean(true);
    }

    public static AtomicBoolean newAtomicBoolean(boolean defValue) {
        return new AtomicBoolean(defValue);
    }
    /*-----------------------------------------------------------------*\
     * refBoolean end
     \*-----------------------------------------------------------------*/



    /*-----------------------------------------------------------------*\
     * object begin
     \*-----------------------------------------------------------------*/
    public static AtomicReference<String> newAtomicString() {
        return newAtomicString("");
    }

    public static AtomicReference<String> newAtomicString(String defValue) {
        return new AtomicReference<>(defValue);
    }

    public static <V> AtomicReference<V> newAtomic(V defValue) {
        return new AtomicReference<>(defValue);
    }

    public static <V> AtomicReference<V> newAtomic(Class<V> clazz) {
        // The class argument only fixes the type parameter; the holder starts out holding null.
        return new AtomicReference<>();
    }


    /*-----------------------------------------------------------------*\
     * object end
     \*-----------------------------------------------------------------*/
}
