/*
 * Contract for a floating view that can be shown, hidden, positioned and detached.
 */
package app.overlay;

public interface Overlay {

    void setX(int translationX);

    void show();

    void hide();

    void setPosition(int translationX, int translationY);

    void offsetPosition(int translationX, int translationY);

    void detach();
}
