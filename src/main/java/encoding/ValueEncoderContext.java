/*
 * Collects exactly one value for a single field and passes it to an EndPointGetter together with
 * the field's descriptor and inline flag. reset must be called before each field, because it
 * clears the written flag and sets the descriptor that every add call forwards. A second add for
 * the same field throws EncodingException.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;

public class ValueEncoderContext implements ObjectEncoderContext {
    public FieldDescriptor fieldDescriptor;
    public boolean hasValue = false;
    public boolean inline = false;
    public final EndPointGetter objectEncoder;

    public ValueEncoderContext(EndPointGetter objectEncoder) {
        this.objectEncoder = objectEncoder;
    }

    // Only one value may be written per field.
    public final void checkNotEncoded() {
        if (this.hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.hasValue = true;
    }

    public void reset(FieldDescriptor fieldDescriptor, boolean inline) {
        // Clearing the flag is what allows one new value for the next field.
        this.hasValue = false;
        this.fieldDescriptor = fieldDescriptor;
        this.inline = inline;
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@Nullable String value) throws IOException {
        checkNotEncoded();
        this.objectEncoder.addString(this.fieldDescriptor, value, this.inline);
        return this;
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        this.objectEncoder.addBoolean(this.fieldDescriptor, value, this.inline);
        return this;
    }
}
