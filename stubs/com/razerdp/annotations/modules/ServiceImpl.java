// Stand-in for the module-router annotation (com.razerdp.annotations.modules.ServiceImpl) that marks a service
// implementation; here the service tables in com.welnofen list the implementations themselves.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of a service interface.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
