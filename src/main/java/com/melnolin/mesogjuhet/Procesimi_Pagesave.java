/*
 * Declares an empty public class with no fields or methods.
 */
package com.melnolin.mesogjuhet;

public class Procesimi_Pagesave {
}
