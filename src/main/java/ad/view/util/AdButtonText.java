package ad.view.util;

public class AdButtonText {
}
