package start;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's file system opening a directory for reading: a phone's open(2) gives a descriptor
 * on it (the app checks a folder is there by opening it through its file URI), where Robolectric
 * opens every descriptor as a file and refuses a directory. A directory's descriptor here holds no
 * open file, as Robolectric's own descriptors hold theirs in the shadow. Used by the start tests
 * that save pictures, through @Config(shadows = DirectoryHost.class).
 */
@Implements(ParcelFileDescriptor.class)
public class DirectoryHost extends ShadowParcelFileDescriptor {
    private boolean directory;

    @Implementation
    protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
        if (!file.isDirectory() || mode != ParcelFileDescriptor.MODE_READ_ONLY) {
            return ShadowParcelFileDescriptor.open(file, mode);
        }
        ParcelFileDescriptor descriptor = ReflectionHelpers.callConstructor(ParcelFileDescriptor.class,
                ClassParameter.from(FileDescriptor.class, new FileDescriptor()));
        ((DirectoryHost) Shadow.extract(descriptor)).directory = true;
        return descriptor;
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        if (!directory) {
            super.close();
        }
    }
}
