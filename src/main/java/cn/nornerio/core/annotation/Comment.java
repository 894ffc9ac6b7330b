/*
 * Annotation kept at runtime that holds a descriptive text for an entity type or field, as
 * BaseEntity uses for its time columns.
 */
package cn.nornerio.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述: 表及字段的注释
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Comment {

	String value();

}
