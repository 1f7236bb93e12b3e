/*
 * Contract for a source of achievement events: listeners register and unregister, and notify hands
 * the completed achievement on to them. Callers use addAchivementListener with its spelling
 * exactly as declared.
 */
package com.albevio.chips.screen.achievement.listener;

import com.albevio.chips.screen.achievement.Achievement;

public interface AchievementSubject
{
    void addAchivementListener(AchievementListener achievementListener);
    void removeAchievementListener(AchievementListener achievementListener);
    void notifyAchievementListeners(Achievement achievement);
}
