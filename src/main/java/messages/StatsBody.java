package messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Body of the video upload stats events: the number and text slots of a monitor.StatsStore, each
 * list indexed by slot (a slot that was never set is 0 or "").
 */
public final class StatsBody extends Message {

  public static final long serialVersionUID = 0L;

  public static final List<Long> DEFAULT_NUMBERS = Collections.emptyList();

  public static final List<String> DEFAULT_TEXTS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REPEATED)
  public final List<Long> numbers;

  @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> texts;

  public StatsBody(List<Long> numbers, List<String> texts) {
    this.numbers = immutableCopyOf(numbers);
    this.texts = immutableCopyOf(texts);
  }

  public StatsBody(Builder builder) {
    this(builder.numbers, builder.texts);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StatsBody)) return false;
    StatsBody o = (StatsBody) other;
    return equals(numbers, o.numbers) && equals(texts, o.texts);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = numbers != null ? numbers.hashCode() : 1;
      result = result * 37 + (texts != null ? texts.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<StatsBody> {

    public List<Long> numbers;

    public List<String> texts;

    public Builder() {
    }

    public Builder numbers(List<Long> numbers) {
      this.numbers = checkForNulls(numbers);
      return this;
    }

    public Builder texts(List<String> texts) {
      this.texts = checkForNulls(texts);
      return this;
    }

    @Override
    public StatsBody build() {
      return new StatsBody(this);
    }
  }
}
