package com.velsaro.tool.utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 数字类型工具类
 */
public class NumeralUtils {

    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static Integer nullOf(Integer i){
        // Null becomes 0. A non-null value is returned as the same object.
        return nullOf(i,0);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static Integer nullOf(Integer i,Integer nullOf){
        // The default is returned as given, so passing null as the default keeps a null input
        // null.
        return i == null ? nullOf : i;
    }
    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static Long nullOf(Long i){
        return nullOf(i,0L);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static Long nullOf(Long i,Long nullOf){
        return i == null ? nullOf : i;
    }
    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static Float nullOf(Float i){
        return nullOf(i,0F);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static Float nullOf(Float i,Float nullOf){
        return i == null ? nullOf : i;
    }
    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static Double nullOf(Double i){
        return nullOf(i,0D);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static Double nullOf(Double i,Double nullOf){
        return i == null ? nullOf : i;
    }
    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static Byte nullOf(Byte i){
        return nullOf(i,(byte)0);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static Byte nullOf(Byte i,Byte nullOf){
        return i == null ? nullOf : i;
    }
    /**
     * 方法玩气，把null转为默认值：0
     * @param i 数字对象
     * @return 值
     */
    public static BigDecimal nullOf(BigDecimal i){
        // BigDecimal.ZERO has scale 0, so a null turned into it compares equal to 0.00 through
        // compareTo but not through equals.
        return nullOf(i,BigDecimal.ZERO);
    }
    /**
     * 方法玩气，把null转为默认值：nullOf
     * @param i 数字对象
     * @param nullOf 默认值
     * @return 值
     */
    public static BigDecimal nullOf(BigDecimal i, BigDecimal nullOf){
        return i == null ? nullOf : i;
    }

    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Integer num1, Integer num2){
        // Two nulls count as equal here and exactly one null counts as unequal. In equals below,
        // any null makes the pair unequal.
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        // compareTo compares the boxed values by value, so two distinct Integer objects outside
        // the small-value cache still match. == would compare references.
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(Integer num1, Integer num2){
        // Any null, including both being null, gives false.
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Long num1, Long num2){
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Float num1, Float num2){
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        // Float.compareTo treats NaN as equal to itself and places -0.0 below 0.0. So
        // equalsNull(NaN, NaN) is true and equalsNull(0.0f, -0.0f) is false.
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // The same compareTo rules apply: NaN matches NaN, and 0.0f does not match -0.0f.
        return num1.compareTo(num2) == 0;
    }


    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Double num1, Double num2){
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        // Double.compareTo treats NaN as equal to itself and places -0.0 below 0.0, unlike the ==
        // operator.
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // The same compareTo rules apply: NaN matches NaN, and 0.0 does not match -0.0.
        return num1.compareTo(num2) == 0;
    }


    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Byte num1, Byte num2){
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 有一个对象为空，返回false，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个对象为空，返回false
     */
    public static boolean equals(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 两个对象都为空，返回true，否则实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(BigDecimal num1, BigDecimal num2){
        if(num1 == null && num2 == null){
            return true;
        }
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) == 0;
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(Integer num1, Integer num2){
        // Two nulls give false and exactly one null gives true.
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(Integer num1, Integer num2){
        // Any null gives true, because equals returns false whenever a null is present.
        return !equals(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(Long num1, Long num2){
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(Long num1, Long num2){
        return !equals(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(Float num1, Float num2){
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(Float num1, Float num2){
        return !equals(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(Double num1, Double num2){
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(Double num1, Double num2){
        return !equals(num1,num2);
    }
    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(Byte num1, Byte num2){
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(Byte num1, Byte num2){
        return !equals(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回true
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequalNull(BigDecimal num1, BigDecimal num2){
        return !equalsNull(num1,num2);
    }

    /**
     * 两个对象内容一样返回时false，否则为true，其中一个为空也返回false
     * @param num1 对象1
     * @param num2 对象2
     * @return 两个对象内容一样返回时false
     */
    public static boolean unequal(BigDecimal num1, BigDecimal num2){
        return !equals(num1,num2);
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(Integer num1, Integer num2){
        // Any null gives false, so greater(a, b) and lessThanEquals(a, b) can both be false for
        // the same pair.
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // compareTo places NaN above positive infinity, so greater(NaN, 1f) is true.
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // compareTo places NaN above positive infinity, so greater(NaN, 1.0) is true.
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greater(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // compareTo ignores scale, so 2.0 is not greater than 2.00.
        return num1.compareTo(num2) > 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(Integer num1, Integer num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(Integer num1, Integer num2){
        // A null on either side passes, so the check works as an optional bound:
        // greaterEqualsNull(x, null) is true for any x.
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean greaterEquals(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) >= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean greaterEqualsNull(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) >= 0;
    }


    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(Integer num1, Integer num2){
        if(num1 == null || num2 == null){
            return false;
        }
        // Any null gives false.
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThan(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) < 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(Integer num1, Integer num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(Integer num1, Integer num2){
        // A null on either side passes, so lessThanEqualsNull(x, null) is true for any x.
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(Long num1, Long num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(Float num1, Float num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(Double num1, Double num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(Byte num1, Byte num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回false
     */
    public static boolean lessThanEquals(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return false;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 实现Comparable接口比较大小
     * @param num1 对象1
     * @param num2 对象2
     * @return 有一个为空则返回true
     */
    public static boolean lessThanEqualsNull(BigDecimal num1, BigDecimal num2){
        if(num1 == null || num2 == null){
            return true;
        }
        return num1.compareTo(num2) <= 0;
    }

    /**
     * 抹除小数点后多余的0
     * @param str 数字字符串
     * @return 字符串
     */
    public static String wipeOff(String str){
        // Null or blank input yields "", never null.
        if(StringUtil.isBlank(str)){
            return "";
        }
        // Zeros are stripped only when a point follows the first character. "100" keeps its zeros.
        if(str.indexOf(".") > 0){
            // Trailing zeros of the fraction go, before any exponent: "12.500" becomes "12.5",
            // "3.000" becomes "3." and "1.0E10" becomes "1.E10".
            str = str.replaceAll("(\\.\\d*?)0+([eE].*)?$", "$1$2");
            // A point left with no digit after it is dropped: "3." becomes "3" and "1.E10" becomes
            // "1E10".
            str = str.replaceAll("[.](?=[eE]|$)", "");
        }
        return str;
    }
    /**
     * 抹除小数点后多余的0
     * @param d 数字
     * @return 字符串
     */
    public static String wipeOff(Double d){
        if(d == null){
            return "";
        }
        // Double.toString gives "5.0" for 5, which comes out as "5".
        return wipeOff(d.toString());
    }
    /**
     * 抹除小数点后多余的0
     * @param f 数字
     * @return 字符串
     */
    public static String wipeOff(Float f){
        if(f == null){
            return "";
        }
        return wipeOff(f.toString());
    }

    /**
     * 抹除小数点后多余的0
     * @param b 数字
     * @return 字符串
     */
    public static String wipeOff(BigDecimal b){
        if(b == null){
            return "";
        }
        // BigDecimal.toString keeps the scale, so 1.2300 is "1.2300" before stripping and "1.23"
        // after.
        return wipeOff(b.toString());
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static Long compare(Boolean isBigger,Long...numbers){
        // Starting from null lets the first non-null value seed the result. Nulls are skipped, and
        // no values or only nulls give null. Example: compare(true, 3L, null, 7L) is 7.
        Long res = null;
        for(Long n : numbers){
            res = NumeralUtils.compare(isBigger, res, n);
        }
        return res;
    }

    /**
     * 比较两个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @return 最大最小值
     */
    private static Long compare(Boolean isBigger,Long curr,Long n){
        // The running result is empty only until the first non-null value arrives, and that value
        // is taken as it is.
        if(ObjectUtils.isEmpty(curr)){
            return n;
        }
        if(ObjectUtils.isNotEmpty(n)){
            // isBigger is unboxed here, so a null flag throws NullPointerException once two
            // non-null values meet.
            if(isBigger){
                // On a tie the current value is kept.
                return n > curr ? n : curr;
            }
            return n < curr ? n : curr;
        }
        return curr;
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static Long compare(Boolean isBigger,List<Long> numbers){
        // This delegates to the varargs form, so the same null and empty rules apply.
        return NumeralUtils.compare(isBigger, ArrayUtils.listToArray(numbers,Long.class,false));
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static Integer compare(Boolean isBigger,Integer...numbers){
        Integer res = null;
        for(Integer n : numbers){
            // Integers are widened to long for the shared comparison and narrowed back. The result
            // is always one of the inputs, so intValue loses nothing.
            Long compare = compare(isBigger, ObjectUtils.isNotEmpty(res) ? res.longValue() : null, ObjectUtils.isNotEmpty(n) ? n.longValue() : null);
            res = ObjectUtils.isNotEmpty(compare) ? compare.intValue() : null;
        }
        return res;
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static Integer compareInt(Boolean isBigger,List<Integer> numbers){
        return NumeralUtils.compare(isBigger, ArrayUtils.listToArray(numbers,Integer.class,false));
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static BigDecimal compare(Boolean isBigger,BigDecimal...numbers){
        BigDecimal res = null;
        for(BigDecimal n : numbers){
            if(ObjectUtils.isEmpty(res) || ObjectUtils.isNotEmpty(n) && (isBigger ? n.compareTo(res) > 0 : n.compareTo(res) < 0)){
                res = n;
            }
        }
        return res;
    }

    /**
     * 比较多个数字，否则返回最小值
     * @param isBigger true=返回最大值，否则返回最小值
     * @param numbers 多个数字
     * @return 最大最小值
     */
    public static BigDecimal compareBigDecimal(Boolean isBigger,List<BigDecimal> numbers){
        return NumeralUtils.compare(isBigger, ArrayUtils.listToArray(numbers,BigDecimal.class,false));
    }

    /**
     * Null, empty or blank input becomes 0 through the default "0".
     */
    public static Byte parseByte(Object num){
        return parseByte(num, "0");
    }
    public static Byte parseByte(Object num,String nullOf){
        BigDecimal bigDecimal = parseBigDecimal(num, nullOf);
        // byteValue keeps only the low eight bits of the integer part: "3.9" gives 3 and "200"
        // gives -56.
        return ObjectUtils.isNotNull(bigDecimal) ? bigDecimal.byteValue() : null;
    }
    public static Integer parseInt(Object num){
        return parseInt(num, "0");
    }
    public static Integer parseInt(Object num,String nullOf){
        BigDecimal bigDecimal = parseBigDecimal(num, nullOf);
        // intValue drops the fraction and, past the int range, keeps the low 32 bits: "2147483648"
        // gives -2147483648.
        return ObjectUtils.isNotNull(bigDecimal) ? bigDecimal.intValue() : null;
    }
    public static Long parseLong(Object num){
        return parseLong(num, "0");
    }
    public static Long parseLong(Object num,String nullOf){
        BigDecimal bigDecimal = parseBigDecimal(num, nullOf);
        // longValue drops the fraction, so "7.99" gives 7.
        return ObjectUtils.isNotNull(bigDecimal) ? bigDecimal.longValue() : null;
    }
    public static Double parseDouble(Object num){
        return parseDouble(num, "0");
    }
    public static Double parseDouble(Object num,String nullOf){
        BigDecimal bigDecimal = parseBigDecimal(num, nullOf);
        // doubleValue rounds to the nearest double, and values beyond its range become infinity.
        return ObjectUtils.isNotNull(bigDecimal) ? bigDecimal.doubleValue() : null;
    }
    public static Float parseFloat(Object num){
        return parseFloat(num, "0");
    }
    public static Float parseFloat(Object num,String nullOf){
        BigDecimal bigDecimal = parseBigDecimal(num, nullOf);
        return ObjectUtils.isNotNull(bigDecimal) ? bigDecimal.floatValue() : null;
    }
    public static BigDecimal parseBigDecimal(Object num){
        return parseBigDecimal(num, "0");
    }
    /**
     * A non-empty object is read through its toString, so it must print as a decimal such as
     * "12.50" or "1E+3". Anything else throws NumberFormatException. A blank string falls through
     * to the default.
     */
    public static BigDecimal parseBigDecimal(Object num,String nullOf){
        if(ObjectUtils.isNotEmpty(num)){
            String trim = num.toString().trim();
            if(StringUtil.isNotBlank(trim)){
                return new BigDecimal(trim);
            }
        }
        // nullOf must not be null because it is trimmed. A blank default makes the result null,
        // which the typed parsers return as null.
        nullOf = nullOf.trim();
        return StringUtil.isNotBlank(nullOf) ? new BigDecimal(nullOf) : null;
    }
}
