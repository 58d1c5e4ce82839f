/*
 * Callback pair notified when something starts and when it finishes.
 */
package app.render;

interface StepListener {

    void onStart();

    void onFinish();
}
