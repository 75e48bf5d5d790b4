package reflect;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ReflectUtils2Test {

    static class Sample {
        Sample(byte b, short s, char c, long l, boolean flag) {
        }
    }

    @Test
    public void newInstanceOfFillsByteShortAndCharParameters() throws Exception {
        assertNotNull(ReflectUtils2.newInstanceOf(Sample.class));
    }
}
