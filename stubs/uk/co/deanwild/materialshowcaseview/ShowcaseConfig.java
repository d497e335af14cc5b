package uk.co.deanwild.materialshowcaseview;

/**
 * Small working replacement for ShowcaseConfig (not served by any registry): the delay in ms
 * before each item of a sequence is shown, for items that set none of their own.
 */
public class ShowcaseConfig {

    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
