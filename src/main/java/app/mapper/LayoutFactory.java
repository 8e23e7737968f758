package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Holds one MapperFactory plus 34 providers, B through II, and builds a Mapper through
 * MapperFactory.createLayout each time get() is called.
 */
public final class LayoutFactory implements e {
  private final MapperFactory component;

  private final a_2 providerB;

  private final a_2 providerC;

  private final a_2 providerD;

  private final a_2 providerE;

  private final a_2 providerF;

  private final a_2 providerG;

  private final a_2 providerH;

  private final a_2 providerI;

  private final a_2 providerJ;

  private final a_2 providerK;

  private final a_2 providerL;

  private final a_2 providerM;

  private final a_2 providerN;

  private final a_2 providerO;

  private final a_2 providerP;

  private final a_2 providerQ;

  private final a_2 providerR;

  private final a_2 providerS;

  private final a_2 providerT;

  private final a_2 providerU;

  private final a_2 providerV;

  private final a_2 providerW;

  private final a_2 providerX;

  private final a_2 providerY;

  private final a_2 providerZ;

  private final a_2 providerAA;

  private final a_2 providerBB;

  private final a_2 providerCC;

  private final a_2 providerDD;

  private final a_2 providerEE;

  private final a_2 providerFF;

  private final a_2 providerGG;

  private final a_2 providerHH;

  private final a_2 providerII;

  /**
   * No argument is null-checked here. A null provider only fails, with a NullPointerException,
   * when get() calls it.
   */
  public LayoutFactory(MapperFactory component, a_2 providerB,
      a_2 providerC, a_2 providerD, a_2 providerE,
      a_2 providerF, a_2 providerG, a_2 providerH,
      a_2 providerI, a_2 providerJ, a_2 providerK,
      a_2 providerL, a_2 providerM, a_2 providerN,
      a_2 providerO, a_2 providerP, a_2 providerQ,
      a_2 providerR, a_2 providerS, a_2 providerT,
      a_2 providerU, a_2 providerV, a_2 providerW,
      a_2 providerX, a_2 providerY, a_2 providerZ,
      a_2 providerAA, a_2 providerBB, a_2 providerCC,
      a_2 providerDD, a_2 providerEE, a_2 providerFF,
      a_2 providerGG, a_2 providerHH,
      a_2 providerII) {
    this.component = component;
    this.providerB = providerB;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerF = providerF;
    this.providerG = providerG;
    this.providerH = providerH;
    this.providerI = providerI;
    this.providerJ = providerJ;
    this.providerK = providerK;
    this.providerL = providerL;
    this.providerM = providerM;
    this.providerN = providerN;
    this.providerO = providerO;
    this.providerP = providerP;
    this.providerQ = providerQ;
    this.providerR = providerR;
    this.providerS = providerS;
    this.providerT = providerT;
    this.providerU = providerU;
    this.providerV = providerV;
    this.providerW = providerW;
    this.providerX = providerX;
    this.providerY = providerY;
    this.providerZ = providerZ;
    this.providerAA = providerAA;
    this.providerBB = providerBB;
    this.providerCC = providerCC;
    this.providerDD = providerDD;
    this.providerEE = providerEE;
    this.providerFF = providerFF;
    this.providerGG = providerGG;
    this.providerHH = providerHH;
    this.providerII = providerII;
  }

  /**
   * Static twin of the constructor. It passes every argument through unchanged and in the same
   * order.
   */
  public static LayoutFactory create(MapperFactory component, a_2 providerB,
      a_2 providerC, a_2 providerD, a_2 providerE,
      a_2 providerF, a_2 providerG, a_2 providerH,
      a_2 providerI, a_2 providerJ, a_2 providerK,
      a_2 providerL, a_2 providerM, a_2 providerN,
      a_2 providerO, a_2 providerP, a_2 providerQ,
      a_2 providerR, a_2 providerS, a_2 providerT,
      a_2 providerU, a_2 providerV, a_2 providerW,
      a_2 providerX, a_2 providerY, a_2 providerZ,
      a_2 providerAA, a_2 providerBB, a_2 providerCC,
      a_2 providerDD, a_2 providerEE, a_2 providerFF,
      a_2 providerGG, a_2 providerHH,
      a_2 providerII) {
    return new LayoutFactory(component, providerB, providerC, providerD, providerE, providerF,
        providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN,
        providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW,
        providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE,
        providerFF, providerGG, providerHH, providerII);
  }

  /**
   * Arguments go to createLayout strictly by position. Neighbours of the same type, such as the
   * DayPairFromDtoMapper run from G to T, can be swapped and still compile, so the order must
   * follow createLayout's parameter list exactly.
   */
  public static Mapper provideLayout(MapperFactory component,
      Mapper providerB, Mapper providerC,
      Mapper providerD, Mapper providerE,
      Mapper providerF, DayPairFromDtoMapper providerG,
      DayPairFromDtoMapper providerH, DayPairFromDtoMapper providerI,
      DayPairFromDtoMapper providerJ, DayPairFromDtoMapper providerK,
      DayPairFromDtoMapper providerL, DayPairFromDtoMapper providerM,
      DayPairFromDtoMapper providerN, DayPairFromDtoMapper providerO,
      DayPairFromDtoMapper providerP, DayPairFromDtoMapper providerQ,
      DayPairFromDtoMapper providerR, DayPairFromDtoMapper providerS,
      DayPairFromDtoMapper providerT, Mapper providerU,
      Mapper providerV, DayPairFromDtoMapper providerW,
      Mapper providerX,
      Mapper providerY,
      Mapper providerZ,
      Mapper providerAA,
      DayPairFromDtoMapper providerBB, DayPairFromDtoMapper providerCC,
      DayPairFromDtoMapper providerDD,
      DayPairFromDtoMapper providerEE,
      Mapper providerFF, Mapper providerGG,
      Mapper providerHH,
      Mapper providerII) {
    // The result of createLayout goes through j_2.f and is then cast to Mapper. A value of any
    // other type makes this cast throw a ClassCastException.
    return (Mapper) j_2.f(component.createLayout(providerB, providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW, providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE, providerFF, providerGG, providerHH, providerII));
  }

  @Override
  public Mapper get() {
    // Nothing is cached in this class. Every call resolves all 34 providers again, left to right
    // from B to II as Java evaluates arguments, and calls createLayout again. Each cast must match
    // what that provider yields, or a ClassCastException is thrown here rather than at
    // construction.
    return provideLayout(component, (Mapper) providerB.get(), (Mapper) providerC.get(), (Mapper) providerD.get(), (Mapper) providerE.get(), (Mapper) providerF.get(), (DayPairFromDtoMapper) providerG.get(), (DayPairFromDtoMapper) providerH.get(), (DayPairFromDtoMapper) providerI.get(), (DayPairFromDtoMapper) providerJ.get(), (DayPairFromDtoMapper) providerK.get(), (DayPairFromDtoMapper) providerL.get(), (DayPairFromDtoMapper) providerM.get(), (DayPairFromDtoMapper) providerN.get(), (DayPairFromDtoMapper) providerO.get(), (DayPairFromDtoMapper) providerP.get(), (DayPairFromDtoMapper) providerQ.get(), (DayPairFromDtoMapper) providerR.get(), (DayPairFromDtoMapper) providerS.get(), (DayPairFromDtoMapper) providerT.get(), (Mapper) providerU.get(), (Mapper) providerV.get(), (DayPairFromDtoMapper) providerW.get(), (Mapper) providerX.get(), (Mapper) providerY.get(), (Mapper) providerZ.get(), (Mapper) providerAA.get(), (DayPairFromDtoMapper) providerBB.get(), (DayPairFromDtoMapper) providerCC.get(), (DayPairFromDtoMapper) providerDD.get(), (DayPairFromDtoMapper) providerEE.get(), (Mapper) providerFF.get(), (Mapper) providerGG.get(), (Mapper) providerHH.get(), (Mapper) providerII.get());
  }
}
