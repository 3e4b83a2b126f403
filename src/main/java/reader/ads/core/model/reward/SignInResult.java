package reader.ads.core.model.reward;

/**
 * Answer of the sign-in-by-video request. No field of it is read yet.
 */
public class SignInResult {
}
