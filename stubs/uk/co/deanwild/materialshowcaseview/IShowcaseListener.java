package uk.co.deanwild.materialshowcaseview;

/**
 * Small working replacement for IShowcaseListener (not served by any registry): told when a
 * showcase item is shown and when it is dismissed.
 */
public interface IShowcaseListener {

    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
