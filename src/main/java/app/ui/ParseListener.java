package app.ui;

/** What VariantXmlHandler hands the value it finds to (app.tasks.ParseCallbackState). */
public interface ParseListener {
}
