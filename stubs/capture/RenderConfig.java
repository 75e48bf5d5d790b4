package capture;

/** Stand-in for the camera SDK's render configuration type: the video source a snapshot reads. */
public interface RenderConfig {
}
