package start;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's dex files: on a phone ARouter finds its route tables by listing the classes of the
 * APK's dex files (DexFile.entries) and keeping those of its routes package; a JVM has no dex file
 * and Robolectric's DexFile opens none. Here the app's DexFile lists the classes of the class path,
 * which holds what the APK holds (the app's classes and its libraries'). Registered for every test
 * in robolectric.properties (shadows=...), as the start host's other pieces are.
 */
@Implements(DexFile.class)
public class DexFileHost {
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classPathClassNames());
    }

    @Implementation
    protected void close() {
    }

    /** The class path does not change while the JVM runs: it is read once. */
    private static synchronized List<String> classPathClassNames() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                try {
                    addClassNames(new File(entry), names);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static void addClassNames(File entry, List<String> names) throws IOException {
        if (entry.isDirectory()) {
            Path root = entry.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString().replace(File.separatorChar, '/'))
                        .filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(className(name)));
            }
        } else if (entry.isFile() && entry.getName().endsWith(".jar")) {
            try (ZipFile jar = new ZipFile(entry)) {
                jar.stream().map(zipEntry -> zipEntry.getName())
                        .filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(className(name)));
            }
        }
    }

    private static String className(String fileName) {
        return fileName.substring(0, fileName.length() - ".class".length()).replace('/', '.');
    }
}
