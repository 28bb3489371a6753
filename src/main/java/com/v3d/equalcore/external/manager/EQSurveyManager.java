package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.survey.EQSurvey;

/**
 * Sends the surveys answered by the user.
 */
public interface EQSurveyManager extends EQManagerInterface {

    void send(EQSurvey survey);
}
