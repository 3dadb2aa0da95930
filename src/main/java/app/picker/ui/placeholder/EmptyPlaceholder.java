/*
 * Declares an empty class with no fields or methods.
 */
package app.picker.ui.placeholder;

public class EmptyPlaceholder {
}
