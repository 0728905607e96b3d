package unnamed;

import com.melnolin.mesogjuhet.Model.LearningGoal;

import java.util.List;

import collections.ListUtils;

public abstract class LearningConstants {
    public static final List levelKeys = ListUtils.listOf(new String[]{"level_beginner", "level_elementary", "level_intermediate", "level_advanced"});
    public static final List learningGoals = ListUtils.listOf(new LearningGoal[]{
            new LearningGoal("Improve Conversation Skills", 2131886315),
            new LearningGoal("Expand Vocabulary", 2131886325),
            new LearningGoal("Understand Native Speakers", 2131886314),
            new LearningGoal("Improve Pronunciation", 2131886322),
            new LearningGoal("Prepare for Travel", 2131886324),
            new LearningGoal("Achieve a Certification", 2131886313),
            new LearningGoal("Enhance Reading Skills", 2131886323),
            new LearningGoal("Improve Writing Skills", 2131886326),
            new LearningGoal("Cultural Understanding", 2131886317),
            new LearningGoal("Boost Career Opportunities", 2131886312),
            new LearningGoal("Improve Listening Skills", 2131886320),
            new LearningGoal("Practice Daily", 2131886318),
            new LearningGoal("Learn Essential Phrases", 2131886321),
            new LearningGoal("Master Grammar", 2131886319),
            new LearningGoal("Participate in Conversations", 2131886316)});
}
