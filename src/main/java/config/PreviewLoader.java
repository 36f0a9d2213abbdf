package config;

/**
 * Loads the picture the preview is showing and handles it.
 */
public interface PreviewLoader {
    void loadPreview();
}
