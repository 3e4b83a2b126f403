/*
 * Result codes, each named by its own value except RESULT_OK, which is 0. They fall into blocks:
 * 401–426 with 411–415 absent, 900 and 901, scattered values from 100 to 400, 500–800, and
 * 5001–5005.
 */
package app.ad.constant;

public interface ResultCodes {
    int RESULT_OK = 0;

    int RESULT_401 = 401;
    int RESULT_402 = 402;
    int RESULT_403 = 403;
    int RESULT_404 = 404;
    int RESULT_405 = 405;
    int RESULT_406 = 406;
    int RESULT_407 = 407;
    int RESULT_408 = 408;
    int RESULT_409 = 409;
    int RESULT_410 = 410;
    int RESULT_416 = 416;
    int RESULT_417 = 417;
    int RESULT_418 = 418;
    int RESULT_419 = 419;
    int RESULT_420 = 420;
    int RESULT_421 = 421;
    int RESULT_422 = 422;
    int RESULT_423 = 423;
    int RESULT_424 = 424;
    int RESULT_425 = 425;
    int RESULT_426 = 426;

    /**
     * Declarations here are grouped but not sorted, so compare against the named constants and
     * never against declaration order.
     */
    int RESULT_900 = 900;

    int RESULT_901 = 901;

    int RESULT_101 = 101;
    int RESULT_100 = 100;
    int RESULT_103 = 103;
    int RESULT_200 = 200;
    int RESULT_201 = 201;
    int RESULT_202 = 202;
    int RESULT_230 = 230;
    int RESULT_232 = 232;
    int RESULT_301 = 301;
    int RESULT_302 = 302;
    int RESULT_305 = 305;
    int RESULT_306 = 306;
    int RESULT_400 = 400;

    int RESULT_700 = 700;
    int RESULT_600 = 600;
    int RESULT_500 = 500;
    int RESULT_501 = 501;
    int RESULT_800 = 800;

    /**
     * Four-digit codes, kept apart from the three-digit blocks above.
     */
    int RESULT_5001 = 5001;
    int RESULT_5002 = 5002;
    int RESULT_5003 = 5003;
    int RESULT_5004 = 5004;
    int RESULT_5005 = 5005;
}
