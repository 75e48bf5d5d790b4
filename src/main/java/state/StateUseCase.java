package state;

/**
 * A use case whose kind tells the camera's state (taking photos, scanning): what
 * FunctionalCameraView.getState gives, and what its host checks before it performs a command.
 */
public interface StateUseCase {
}
