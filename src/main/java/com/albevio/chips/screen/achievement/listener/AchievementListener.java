/*
 * Callback for objects that must react when an achievement is completed; AlbumScreen implements it
 * to show a popup.
 */
package com.albevio.chips.screen.achievement.listener;

import com.albevio.chips.screen.achievement.Achievement;

public interface AchievementListener
{
    void achievementCompleted(Achievement achievement);
}
