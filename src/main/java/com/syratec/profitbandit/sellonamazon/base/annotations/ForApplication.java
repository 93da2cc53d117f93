package com.syratec.profitbandit.sellonamazon.base.annotations;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Marks the application Context, to tell it apart from other Contexts in the object graph.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForApplication {
}
