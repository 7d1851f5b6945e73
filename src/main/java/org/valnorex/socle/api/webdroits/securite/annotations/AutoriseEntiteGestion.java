package org.valnorex.socle.api.webdroits.securite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an action method that only a user allowed to manage the entity may run. The attributes
 * name the action's no-argument methods that give the entity id and its NomAppliEnum.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoriseEntiteGestion {

    String methodeEntiteId();

    String methodeNomAppliEnum();
}
