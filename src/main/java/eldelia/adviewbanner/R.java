package eldelia.adviewbanner;

public final class R {
}
