/*
 * Computes car-loan figures: the loan principal, the monthly installment, the down payment, the
 * balance left after the down payment, the add-on fees and the contract total. The Double-based
 * public methods delegate to private helpers that return 0 when an exception is thrown or the
 * result is NaN. The BigDecimal methods print the stack trace and return zero on any exception.
 * countContractAmount builds on countTailMoney and countAdditionAmount, so the balance is computed
 * twice for one call.
 */
package com.velsaro.tool.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 公式计算工具类
 * */
public class FormulaUtils {
    /**
     * 按揭需贷款=车价-首期款+GPS费+手续费+打桩费
     * */
    public static Double countLoanAmount(Double totalAmount, Double downPayments, Double gpsFree, Double poundage, Double pontoon){
        // The helper returns a primitive double, so the boxed result is never null.
        return loanAmount(totalAmount, downPayments, gpsFree, poundage, pontoon);
    }
    /**
     * 每月需供=PMT(按揭贷款年利率，贷款期限，按揭贷款金额，付款方式默认0)
     * */
    public static Double countMonthlySupply(Double rate, Integer term, Double amount){
        return PMT(rate, term, amount);
    }

    /**
     * 按揭需贷款：=车价-首期款+GPS费+手续费+打桩费
     * */
    private static double loanAmount(Double totalAmount, Double downPayments, Double gpsFree, Double poundage, Double pontoon) {
        try {
            //打桩费，默认=车价*2.2%
            pontoon = pontoon==null?0.022*totalAmount:pontoon;
            double res = totalAmount-downPayments+gpsFree+poundage+pontoon;
            // NaN only comes from NaN inputs here; infinite results are returned as they are.
            if(Double.isNaN(res)) return 0;
            return res;
        }catch (Exception e){
            //ignore
        }
        return 0;
    }
    /**
     * Excel > PMT
     *
     * @param ir 各期利率，如银行年利率为12%，则每月利率为1%。
     * @param np 期数，一般为按揭年限*12
     * @param pv 贷款总额
     * @param fv 未来值（最后一次付款后希望得到的现金余额），省略默认为0
     * @param type 为数字0或1，用以指定各期的付款时间是在期初（1）或期末（0）（默认值）。
     * @return  预估计算Excel PMT函数
     * */
    private static double PMT(Double ir, Integer np, Double pv, Double fv, Integer type) {
        try {
            fv = fv==null? 0:fv;
            type = type==null? 0:type;
            if (ir == 0) {
                return -(pv + fv) / np;
            } else {
                Double pvif = Math.pow(1 + ir, np);
                Double pmt = -ir * pv * (pvif + fv) / (pvif - 1);
                if (type == 1) {
                    pmt /= (1 + ir);
                }
                double res = Math.abs(pmt);
                if(Double.isNaN(res)) return 0;
                return res;
            }
        }catch (Exception e){
            //ignore
        }
        return 0;
    }
    /**月利率=年利率/12，期数按整年取整，不足一年按月数*/
    private static double PMT(Double rate, Integer term, Double amount){
        try {
            // rate is yearly, so v is one plus the monthly rate, with 0.12 giving 1.01.
            double v = 1 + rate / 12;
            // term / 12 is integer division, so leftover months are dropped: a term of 30 gives 24
            // periods. A term under 12 counts each month as a period.
            double t = -(term < 12 ? term : (term / 12) * 12);
            // 无息贷款按期平摊
            if (rate == 0) {
                // With no interest the amount is split evenly over the periods: 1200 over a term
                // of 12 gives 100.
                return amount / -t;
            }
            // With rate 0.12, term 24 and amount 10000, the result is 100 / (1 - 1.01^-24), about
            // 470.73.
            double res = amount * (rate / 12) / (1 - Math.pow(v, t));
            // A NaN input gives a NaN result, which is reported as 0 like a failure.
            if(Double.isNaN(res)) return 0;
            return res;
        }catch (Exception e){
            //ignore
        }
        return 0;
    }

    /**首付金额*/
    public static BigDecimal countDownPaymentsAmount(BigDecimal downPayments, BigDecimal price){
        try {
            // downPayments is a ratio, not an amount, so a price of 200000 with a ratio of 0.3
            // gives 60000.00.
            return price.multiply(downPayments).setScale(2, RoundingMode.HALF_UP);
        }catch (Exception e){
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }
    /**尾款*/
    public static BigDecimal countTailMoney(BigDecimal downPayments, BigDecimal price){
        // The balance is the price times one minus the ratio, so a price of 200000 with a ratio of
        // 0.3 gives 140000.00.
        try {
//            尾款=【车价*（1-首付比例）】
            return price.multiply(BigDecimal.ONE.subtract(downPayments)).setScale(2, RoundingMode.HALF_UP);
        }catch (Exception e){
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }
    /**附加金额*/
    public static BigDecimal countAdditionAmount(
            BigDecimal spServerFree
            , BigDecimal insuranceFree
            , BigDecimal spCommission
            , BigDecimal gpsFree
            , BigDecimal downPayments
            , BigDecimal price
            , BigDecimal platformRate
    ){
        try {
//            附加费=服务费+保险费+商户佣金+GPS费+平台服务费
//        平台服务费=【尾款*平台服务费利率】
            BigDecimal tailMoney = countTailMoney(downPayments, price);
            // The platform fee is the rate times the rounded balance and is not rounded again, so
            // the sum can carry more than two decimals.
            return spServerFree.add(insuranceFree).add(spCommission).add(gpsFree).add(platformRate.multiply(tailMoney));
        }catch (Exception e){
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }
    /**总金额*/
    public static BigDecimal countContractAmount(
            BigDecimal spServerFree//服务费
            , BigDecimal insuranceFree//保险费
            , BigDecimal spCommission//佣金
            , BigDecimal gpsFree//GPS费
            , BigDecimal downPayments//首付比例
            , BigDecimal price//车价
            , BigDecimal platformRate//费率
    ){
        // A null argument makes the nested call return zero rather than throw, so the total can
        // still come back non-zero.
        try {
//            合同金额=尾款+附加费
            return countTailMoney(downPayments, price)
                    .add(countAdditionAmount(spServerFree, insuranceFree, spCommission, gpsFree, downPayments, price, platformRate));
        }catch (Exception e){
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }
}
