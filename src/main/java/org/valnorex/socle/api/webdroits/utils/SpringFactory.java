/*
 * Builds one ClassPathXmlApplicationContext from the two XML files on the first call and hands
 * that same context to every later caller.
 */
package org.valnorex.socle.api.webdroits.utils;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the module's Spring context, and the portal's beans it refers to, once per JVM.
 */
public final class SpringFactory {

    private static final String[] CONTEXTES = {"applicationContext-webdroits.xml", "applicationContext-portail.xml"};

    private static final SpringFactory INSTANCE = new SpringFactory();

    private ClassPathXmlApplicationContext classPathXmlApplicationContext;

    private SpringFactory() {
    }

    public static SpringFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads making the first call together cannot each build a context.
     */
    public synchronized ClassPathXmlApplicationContext getClassPathXmlApplicationContext() {
        if (classPathXmlApplicationContext == null) {
            classPathXmlApplicationContext = new ClassPathXmlApplicationContext(CONTEXTES);
        }
        return classPathXmlApplicationContext;
    }
}
