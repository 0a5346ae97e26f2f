package app.ratio;

/** A view that measures itself through RatioLayoutHelper. */
public interface RatioView {
}
