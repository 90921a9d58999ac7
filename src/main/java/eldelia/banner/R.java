package eldelia.banner;

public final class R {
}
