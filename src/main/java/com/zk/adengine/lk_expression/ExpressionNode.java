/*
 * Turns a text template into a string value that stays up to date. The constructor classifies the
 * source, in this order, as empty, an ifelse(...) choice, a '+' concatenation, a quoted constant,
 * an @ or # variable, a numeric expression containing '#', or plain text. Child nodes report back
 * through childListener. Variables and Expressions report through onValueChanged and
 * onNumberChanged. Each of these re-runs evaluate, which recomputes value and passes it to the
 * owner's ValueListener, so a change travels up the tree. The ready flag stops evaluate from
 * running while children built in the constructor call back early.
 */
package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;

/**
 * An ExpressionNode carries a string value computed from its source text
 * and notifies a listener whenever the value is re-evaluated.
 */
public class ExpressionNode implements VariableListener, Expression.ExpressionListener {

    public interface ValueListener {
        public void onValue(String value);
    }

    private final static int TYPE_VARIABLE = 0;
    private final static int TYPE_CONST = 1;
    private final static int TYPE_IF_ELSE_GROUP = 2;
    private final static int TYPE_EXPRESSION = 3;
    private final static int TYPE_CAT_GROUP = 4;

    // Expression node type
    private int kind;

    // Source text; the variable name for variable nodes
    private String source;

    // Set once construction finished; evaluation is skipped before that
    private boolean ready;

    // Preprocessed content for IF_ELSE_GROUP
    private ArrayList<Expression> conditions;
    private ArrayList<Object> results;

    // Preprocessed content for EXPRESSION and CAT_GROUP
    private Expression numberExpr;
    private ArrayList<ExpressionNode> parts;

    // Current state
    private String value;
    private SdkContext runtime;
    private ValueListener listener;

    public static void refresh(ExpressionNode n) { n.evaluate(); }

    public ExpressionNode(SdkContext runtime, String source,
        ValueListener listener) 
    {
        this.runtime = runtime;
        this.source = source;
        this.listener = listener;
        if (source.isEmpty()) {
            // Empty
            value = "";
        } else if(source.startsWith("ifelse")) {
            // Conditional choice
            int i = source.indexOf('(');
            // The source must contain '(' and end with ')'. The text between them is split into
            // arguments.
            String name = source.substring(0, i);
            ArrayList<String> arguments = Expression.splitArguments(
                source.substring(i + 1, source.length() - 1));
            if (name.equals("ifelse")) {
                kind = TYPE_IF_ELSE_GROUP;

                conditions = new ArrayList<Expression>();
                results = new ArrayList<Object>();

                i = arguments.size() - 1;
                // Arguments alternate condition and result, and the last one is the default.
                // Example: ifelse(#a>1,'big',#a>0,'pos','none') gives 5 arguments, so i=4 and the
                // loop runs for j=0 and j=2.
                for (int j = 0; j < i; j += 2) {
                    // Convert condition expression
                    conditions.add(new Expression(runtime, null, arguments.get(j), 0, this, false));

                    // Write constant string directly
                    String result = arguments.get(j+1);
                    // Any result containing a quote is taken as a literal, and its first and last
                    // characters are dropped: 'big' becomes big.
                    if (result.contains("'")) {
                        results.add(result.substring(1, result.length() - 1));
                    } else {
                        results.add(new ExpressionNode(runtime, result, this.childListener));
                    }
                }

                // Write constant string directly
                String result = arguments.get(arguments.size() - 1);
                if (result.contains("'")) {
                    results.add(result.substring(1, result.length() - 1));
                } else {
                    results.add(new ExpressionNode(runtime, result, this.childListener));
                }
            }
        } else if (source.contains("+")) {
            // Concatenation of parts
            kind = TYPE_CAT_GROUP;
            // Every space is removed, including any inside quotes, and each '+' becomes '~' for
            // splitting. For example, 'a' + @b yields the parts 'a' and @b.
            parts = parseParts(source.replace(" ", "").replace("+", "~"));
        } else if(source.charAt(0) == '\'') {
                // Pure string
                kind = TYPE_CONST;
                value = source.substring(1, source.length() - 1);
        } else if (source.charAt(0) == '@' || source.charAt(0) == '#') {
            // Pure variable
            kind = TYPE_VARIABLE;
            // The @ or # prefix is dropped, so the listener is registered under the bare variable
            // name.
            this.source = source.substring(1);
            runtime.addVariableListener(this.source, this);
        } else if (source.contains("#")) {
            // Numeric expression with variables
            kind = TYPE_EXPRESSION;
            numberExpr = new Expression(runtime, null, source, 0, this, false);
        } else {
            // Plain text constant
            kind = TYPE_CONST;
            value = source;
        }
        ready = true;        
        // Runs the first evaluation now that all children exist, so the initial value reaches the
        // listener during construction.
        evaluate();
    }

    private ArrayList<ExpressionNode> parseParts(String source) {
        ArrayList<ExpressionNode> parts = new ArrayList<ExpressionNode>();
        String[] strings = source.split("~");
        for (int i = 0; i < strings.length; ++i) {
            parts.add(new ExpressionNode(runtime, strings[i], childListener));
        }
        return parts;
    }

    private void evaluate() {
        if (!ready) { return; }
        switch(kind) {
            case TYPE_CONST:
                break;
            case TYPE_VARIABLE:
                value = runtime.variables.getString(source);
                break;
            case TYPE_CAT_GROUP:
                value = "";
                for (ExpressionNode e : parts) {
                    // Each child has already recomputed its value before notifying this node, so
                    // its cached value is current.
                    value += e.getValue();
                }
                break;
            case TYPE_IF_ELSE_GROUP:
                evaluateIfElse();
                break;
            case TYPE_EXPRESSION:
                // The int cast drops the fraction toward zero, e.g. 2.7 gives "2".
                value = (int) numberExpr.getValue() + "";
                break;
        }
        // A null result is turned into an empty string, so listeners never receive null.
        if (value == null) { value = ""; }
        if (listener != null) {
            listener.onValue(value);
        }
    }

    private void evaluateIfElse() {
        int size = conditions.size();

        // Default to the last item
        Object result = results.get(results.size() - 1);
        // The default is taken first; the loop then replaces it with the result of the first
        // condition, in order, whose value is nonzero.
        value = (result instanceof String)? (String) result :
            ((ExpressionNode) result).getValue();

        for (int i = 0; i < size; ++i) {
            if (conditions.get(i).getValue() != 0) {
                result = results.get(i);
                value = (result instanceof String)? (String) result :
                    ((ExpressionNode) result).getValue();
                break;
            }
        }
    }

    @Override
    public void onValueChanged(String vid, String v) {
        // Which variable changed, and its new value, are ignored; the whole node is recomputed.
        evaluate();
    }

    @Override
    public void onNumberChanged(String vid, float v) {
        evaluate();
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * the constructor creates children.
     */
    private ValueListener childListener = new ValueListener() {
        @Override
        public void onValue(String value) {
            evaluate();
        }
    };

    public String getValue() { return value != null? value : ""; }
}
