// Stand-in for the portal core's transaction marker; nothing here reads it.
package org.valnorex.socle.core.business.transactions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a business method that the portal runs in one transaction.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleTransactional {
}
