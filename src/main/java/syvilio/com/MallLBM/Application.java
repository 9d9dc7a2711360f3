package syvilio.com.MallLBM;

import com.arubanetworks.meridian.editor.EditorKey;

/**
 * The app's Application: holds the keys of the Meridian app and of the shopping centre's map.
 */
public class Application extends android.app.Application
{
    public static final EditorKey APP_KEY = new EditorKey("centrocomercial");
    public static final EditorKey MAP_KEY = new EditorKey("plantabaja", APP_KEY);
}
