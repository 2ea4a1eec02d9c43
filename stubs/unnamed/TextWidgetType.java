/*
 * Stand-in for Compose foundation's SelectedTextType: whether selected text sits in an editable
 * field or in static text, which names the widget of a text classification session.
 */
package unnamed;

public enum TextWidgetType {
    EDITABLE_TEXT,
    STATIC_TEXT
}
