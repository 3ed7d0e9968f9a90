/*
 * Concrete fragment that inherits every behavior of NpsQuestionBase unchanged.
 */
package survey.nps;

public class NpsQuestionFragment extends NpsQuestionBase { }
