/*
 * Empty model class with no fields or behaviour of its own.
 */
package com.raldeza.music.business.model;

public class BusinessModel {
}
