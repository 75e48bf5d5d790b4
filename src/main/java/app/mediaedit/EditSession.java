/*
 * Carries an EditLayer taken from the editing screen, through a getter and setter.
 */
package app.mediaedit;

public class EditSession {
    public EditLayer editLayer;

    public EditLayer getEditLayer() {
        return editLayer;
    }

    public void setEditLayer(EditLayer editLayer) {
        this.editLayer = editLayer;
    }

    public void setPath(String path) {
    }
}
