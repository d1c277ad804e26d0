/*
 * Builds a pipe between two channels inside an LTS in place of one transition. For each caller
 * message, a two-step loop is added at the transition's source: it receives on one channel and
 * then performs the reversed action on the other. The replaced transition is then routed through a
 * new state that receives the result on the second channel and emits it on the first. New states
 * are named from the heading plus a counter that rises with each state, so their names differ
 * within one call.
 */
package costo.graph;

import costo.graph.expressions.KmlCommunication;

import java.util.ArrayList;

public class PipeOperator {

	private String chan1;
	private String chan2;
	private String heading;
	public PipeOperator(String chan1, String chan2) {
		
		this.chan1 = chan1;
		this.chan2 = chan2;
		// For example, channels "a" and "b" give the heading "a_pipe_b", and states are then named
		// "a_pipe_b0", "a_pipe_b1" and so on.
		this.heading = chan1+"_pipe_"+chan2;
	}
	
	public String toString(){
		return chan1+"<|>"+chan2;
	}

	public void generateLTS(LTS support, Transition supportTransition, ArrayList<String> callersends, ArrayList<String> callerreceptions, ArrayList<String> callerservicecalls) {
		// Increases once per added loop state, and the end state takes the last value. For
		// example, one send and nothing else gives loop state 0 and end state 1.
		int number = 0;
		//Interaction Set is ignored for now. We suppose same messages for all communications
		// ie this.chan1 callersendsX this.chan2 ^w this.chan2 callerreceiveY this.chan1
		State start = supportTransition.getSource();
		
		for(String callersend: callersends) {
			addCallerSend(support, start, callersend, Spec.RECEIVE, this.chan1, this.chan2, number++);
		}
		for(String callerreceive:callerreceptions) {
			// Receptions run in the opposite direction, from chan2 back to chan1.
			addCallerSend(support, start, callerreceive, Spec.RECEIVE, this.chan2, this.chan1, number++);
		}
		for(String callerservcall:callerservicecalls) {
			addCallerSend(support, start, callerservcall, Spec.START, this.chan2, this.chan1, number++);
		}
		// With the loop above, a call whose name differs from chan2 (case ignored) gets two START
		// loops and one RCV_RESULT loop. A call equal to chan2 gets only the first START loop.
		for(String callerservcall:callerservicecalls) {
			if (! callerservcall.equalsIgnoreCase(chan2)) {
			addCallerSend(support, start, callerservcall, Spec.START, this.chan2, this.chan1, number++);
			addCallerSend(support, start, callerservcall, Spec.RCV_RESULT, this.chan2, this.chan1, number++);
			}
		}
		Label getendrequired = new Label();
		// Both end communications carry chan2 itself as the message.
		KmlCommunication getendreq = new KmlCommunication(new InterlocutorSet(chan2), Spec.RCV_RESULT, chan2, null);
		getendrequired.setExpression(getendreq);
		
		Label sendendrequired = new Label();
		KmlCommunication sendendreq = new KmlCommunication(new InterlocutorSet(chan1), Spec.EMIT_RESULT, chan2, null);
		sendendrequired.setExpression(sendendreq);
		
		State s = new State(heading+number);
		Transition getend = new Transition(start, s, getendrequired);
		Transition setend = new Transition(s, supportTransition.getTarget(), sendendrequired);
		support.addState(s);
		support.addTransition(getend);
		support.addTransition(setend);
		// The original transition is removed only after its replacement path exists. Its source
		// and target states stay in the LTS.
		support.removeTransition(supportTransition);
	}

	/**
	 * Adds a loop from start: a reception on the first channel followed by the
	 * reversed action on the second channel.
	 */
	private void addCallerSend(LTS support, State start, String msend, int actiontype, String chan1, String chan2, int number) {
		
		// The parameters chan1 and chan2 hide the fields, and callers pass the channels in either
		// order. Both steps carry the same message, and the second uses Spec's reversed action
		// type.
		Label reception = new Label();
		KmlCommunication getendreq = new KmlCommunication(new InterlocutorSet(chan1), actiontype, msend, null);
		reception.setExpression(getendreq);
		
		Label send = new Label();
		KmlCommunication sendendreq = new KmlCommunication(new InterlocutorSet(chan2), Spec.reverseActionType(actiontype), msend, null);
		send.setExpression(sendendreq);
		
		State s = new State(heading+number);
		Transition tReception = new Transition(start, s, reception);
		Transition tSend = new Transition(s, start, send);
		support.addState(s);
		support.addTransition(tReception);
		support.addTransition(tSend);
	}
}
