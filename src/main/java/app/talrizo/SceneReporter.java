/*
 * Built from a value store; its constructor reads the LiveStreaming scene value.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.SceneID;

public class SceneReporter {
    public SceneReporter(SparseValueStore valueStore) {
        SceneID.LiveStreaming.getValue();
    }
}
