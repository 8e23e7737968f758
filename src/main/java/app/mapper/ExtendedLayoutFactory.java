package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import data.mapper.DayPairToDtoMapper;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Same shape as LayoutFactory, with 34 providers, but it yields a Converter through
 * MapperFactory.createExtendedLayout, and the parameter types differ by position.
 */
public final class ExtendedLayoutFactory implements e {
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
  public ExtendedLayoutFactory(MapperFactory component, a_2 providerB,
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
  public static ExtendedLayoutFactory create(MapperFactory component, a_2 providerB,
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
    return new ExtendedLayoutFactory(component, providerB, providerC, providerD, providerE, providerF,
        providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN,
        providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW,
        providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE,
        providerFF, providerGG, providerHH, providerII);
  }

  public static Converter provideExtendedLayout(MapperFactory component,
      Mapper providerB, Mapper providerC,
      Mapper providerD, Mapper providerE,
      Mapper providerF, DayPairToDtoMapper providerG,
      DayPairToDtoMapper providerH, DayPairFromDtoMapper providerI,
      DayPairToDtoMapper providerJ, DayPairToDtoMapper providerK,
      DayPairToDtoMapper providerL, DayPairToDtoMapper providerM,
      DayPairToDtoMapper providerN, DayPairToDtoMapper providerO,
      DayPairToDtoMapper providerP, DayPairToDtoMapper providerQ,
      DayPairToDtoMapper providerR, DayPairToDtoMapper providerS,
      DayPairToDtoMapper providerT, Converter providerU,
      Converter providerV, DayPairToDtoMapper providerW,
      Mapper providerX,
      Mapper providerY,
      DayPairToDtoMapper providerZ,
      Converter providerAA, DayPairToDtoMapper providerBB,
      DayPairToDtoMapper providerCC,
      DayPairToDtoMapper providerDD,
      DayPairToDtoMapper providerEE,
      Mapper providerFF, Mapper providerGG,
      Mapper providerHH,
      Converter providerII) {
    // The result of j_2.f is cast to Converter. A value of any other type makes this cast throw a
    // ClassCastException.
    return (Converter) j_2.f(component.createExtendedLayout(providerB, providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW, providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE, providerFF, providerGG, providerHH, providerII));
  }

  @Override
  public Converter get() {
    // Each call resolves all providers again, left to right from B to II, and nothing is stored
    // between calls. The cast on each provider must match the type at that position above,
    // including the lone DayPairFromDtoMapper at I, or this line throws a ClassCastException.
    return provideExtendedLayout(component, (Mapper) providerB.get(), (Mapper) providerC.get(), (Mapper) providerD.get(), (Mapper) providerE.get(), (Mapper) providerF.get(), (DayPairToDtoMapper) providerG.get(), (DayPairToDtoMapper) providerH.get(), (DayPairFromDtoMapper) providerI.get(), (DayPairToDtoMapper) providerJ.get(), (DayPairToDtoMapper) providerK.get(), (DayPairToDtoMapper) providerL.get(), (DayPairToDtoMapper) providerM.get(), (DayPairToDtoMapper) providerN.get(), (DayPairToDtoMapper) providerO.get(), (DayPairToDtoMapper) providerP.get(), (DayPairToDtoMapper) providerQ.get(), (DayPairToDtoMapper) providerR.get(), (DayPairToDtoMapper) providerS.get(), (DayPairToDtoMapper) providerT.get(), (Converter) providerU.get(), (Converter) providerV.get(), (DayPairToDtoMapper) providerW.get(), (Mapper) providerX.get(), (Mapper) providerY.get(), (DayPairToDtoMapper) providerZ.get(), (Converter) providerAA.get(), (DayPairToDtoMapper) providerBB.get(), (DayPairToDtoMapper) providerCC.get(), (DayPairToDtoMapper) providerDD.get(), (DayPairToDtoMapper) providerEE.get(), (Mapper) providerFF.get(), (Mapper) providerGG.get(), (Mapper) providerHH.get(), (Converter) providerII.get());
  }
}
