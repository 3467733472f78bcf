// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator): the mark (a
// View) drawn under the titles; it is given the horizontal span of the title it sits under.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onTitleSpan(float left, float right);
}
