// Stand-in for the host's (Art of Illusion) interface ObjectEditorWindow: a window editing a scene.
package artofillusion;

public interface ObjectEditorWindow {

  Scene getScene();
}
