/*
 * Keeps the ApplicationContext in a static field so static code outside Spring can look up beans
 * by name. Spring fills the field when it creates this component. Calling getBean before then
 * finds the field null and throws NullPointerException.
 */
package com.velsaro.tool.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring上下文工具类，在非Spring管理的类中获取Bean
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        // Stores into the static field, so every caller uses the context that most recently
        // created this bean.
        applicationContext = context;
    }

    /**
     * 根据名称获取Bean
     *
     * @param name Bean名称
     * @return Bean
     */
    public static Object getBean(String name) {
        // Spring throws NoSuchBeanDefinitionException when no bean has this name; the caller casts
        // the returned Object.
        return applicationContext.getBean(name);
    }
}
