/*
 * Supplies two fixed lists for learning setup: level keys ordered from beginner to advanced, and
 * fifteen learning goals that each pair an English label with a string resource. Both come from
 * Arrays.asList, so they have fixed size: set works, but add or remove throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.melnolin.mesogjuhet.Model.LearningGoal;
import com.melnolin.mesogjuhet.R;

import java.util.Arrays;
import java.util.List;

public abstract class LearningConstants {
    /**
     * Position follows level order: index 0 is level_beginner and 3 is level_advanced, so code
     * relying on position must keep this order.
     */
    public static final List<String> levelKeys = Arrays.asList(new String[]{"level_beginner", "level_elementary", "level_intermediate", "level_advanced"});
    /**
     * Each entry stores its English text together with the resource id of its localized string.
     */
    public static final List<LearningGoal> learningGoals = Arrays.asList(new LearningGoal[]{
            new LearningGoal("Improve Conversation Skills", R.string.goal_conversation),
            new LearningGoal("Expand Vocabulary", R.string.goal_vocabulary),
            new LearningGoal("Understand Native Speakers", R.string.goal_comprehension),
            new LearningGoal("Improve Pronunciation", R.string.goal_pronunciation),
            new LearningGoal("Prepare for Travel", R.string.goal_travel),
            new LearningGoal("Achieve a Certification", R.string.goal_certification),
            new LearningGoal("Enhance Reading Skills", R.string.goal_reading),
            new LearningGoal("Improve Writing Skills", R.string.goal_writing),
            new LearningGoal("Cultural Understanding", R.string.goal_culture),
            new LearningGoal("Boost Career Opportunities", R.string.goal_career),
            new LearningGoal("Improve Listening Skills", R.string.goal_listening),
            new LearningGoal("Practice Daily", R.string.goal_daily_practice),
            new LearningGoal("Learn Essential Phrases", R.string.goal_phrases),
            new LearningGoal("Master Grammar", R.string.goal_grammar),
            new LearningGoal("Participate in Conversations", R.string.goal_conversation_join)});
}
