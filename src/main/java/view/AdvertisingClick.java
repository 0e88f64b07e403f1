/*
 * Callback receiving the list index of a tapped carousel image.
 */
package view;

public interface AdvertisingClick {

    void onAdvertisingClick(int position);

}
